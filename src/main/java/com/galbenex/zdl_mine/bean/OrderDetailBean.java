/*
 * Maps an order detail reply, and MineOrderDetailActivity passes its record list unchanged to
 * ServiceProcessAdapter.
 */
package com.galbenex.zdl_mine.bean;

import java.util.List;

/**
 * One service order with its progress records (what was done, when, with one image).
 */
public class OrderDetailBean {

    /**
     * Null when the key is missing, and the activity hands that null to the adapter as it is.
     */
    private List<ServiceOrderBean> service_order;

    public List<ServiceOrderBean> getService_order() {
        return service_order;
    }

    public void setService_order(List<ServiceOrderBean> service_order) {
        this.service_order = service_order;
    }

    /**
     * Static nested type, so fastjson can build each record of the array without an outer
     * instance; image is one string per record.
     */
    public static class ServiceOrderBean {

        private String content;
        private String createdAt;
        private String image;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getCreatedAt() {
            return createdAt;
        }

        public void setCreatedAt(String createdAt) {
            this.createdAt = createdAt;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }
    }
}
