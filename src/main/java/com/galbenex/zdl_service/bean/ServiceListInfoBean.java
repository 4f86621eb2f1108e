/*
 * Maps the provider detail reply into plain fields named after their JSON keys, so fastjson fills
 * each one by name. Two static nested types carry the array parts: SubName for tags and
 * ServiceGoods for goods. The company facts, the trailer and the price stay as server text; only
 * follow and sales are ints. Lists stay null when their keys are absent, so readers must check
 * them before iterating.
 */
package com.galbenex.zdl_service.bean;

import java.util.List;

/**
 * One provider's page (服务商详情): logo, name, introduction, service tags, goods, company facts,
 * trailer images (comma-separated) and whether the current role follows it (0 = not followed).
 */
public class ServiceListInfoBean {

    private String logo;
    private String service_name;
    private String service_introduce;
    private List<SubName> sub_name;
    private List<ServiceGoods> service_goods;
    private String corporation;
    private String legal_representative;
    /**
     * Text as sent; no currency or unit handling happens here.
     */
    private String registered_capital;
    /**
     * Kept as text rather than a date, so its format is whatever the server sends.
     */
    private String established_date;
    /**
     * One string; splitting it on commas gives the image URLs that ServiceHomePageAdapter shows,
     * one per row.
     */
    private String trailer;
    /**
     * An int rather than a boolean; an absent key also reads as 0, meaning not followed.
     */
    private int follow;

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getService_name() {
        return service_name;
    }

    public void setService_name(String service_name) {
        this.service_name = service_name;
    }

    public String getService_introduce() {
        return service_introduce;
    }

    public void setService_introduce(String service_introduce) {
        this.service_introduce = service_introduce;
    }

    public List<SubName> getSub_name() {
        return sub_name;
    }

    public void setSub_name(List<SubName> sub_name) {
        this.sub_name = sub_name;
    }

    public List<ServiceGoods> getService_goods() {
        return service_goods;
    }

    public void setService_goods(List<ServiceGoods> service_goods) {
        this.service_goods = service_goods;
    }

    public String getCorporation() {
        return corporation;
    }

    public void setCorporation(String corporation) {
        this.corporation = corporation;
    }

    public String getLegal_representative() {
        return legal_representative;
    }

    public void setLegal_representative(String legal_representative) {
        this.legal_representative = legal_representative;
    }

    public String getRegistered_capital() {
        return registered_capital;
    }

    public void setRegistered_capital(String registered_capital) {
        this.registered_capital = registered_capital;
    }

    public String getEstablished_date() {
        return established_date;
    }

    public void setEstablished_date(String established_date) {
        this.established_date = established_date;
    }

    public String getTrailer() {
        return trailer;
    }

    public void setTrailer(String trailer) {
        this.trailer = trailer;
    }

    public int getFollow() {
        return follow;
    }

    public void setFollow(int follow) {
        this.follow = follow;
    }

    /**
     * A service category the provider offers, shown as a tag.
     */
    public static class SubName {

        /**
         * Only the name is mapped; fastjson ignores any other keys in a tag object.
         */
        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * A goods item of the provider, one banner page each.
     */
    public static class ServiceGoods {

        private String shop_img;
        private String name;
        /**
         * An int count, 0 when the key is absent.
         */
        private int sales;
        /**
         * The price stays text, so it is shown exactly as sent, with no number formatting.
         */
        private String price;

        public String getShop_img() {
            return shop_img;
        }

        public void setShop_img(String shop_img) {
            this.shop_img = shop_img;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getSales() {
            return sales;
        }

        public void setSales(int sales) {
            this.sales = sales;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }
    }
}
