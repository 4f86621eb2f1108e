/*
 * Maps one order row from JSON into plain fields named after their keys; status stays an int so
 * callers can compare it with the listed values.
 */
package com.galbenex.zdl_mine.bean;

/**
 * One service order in the order lists: number, requested service, status (1 待服务, 2 服务中,
 * 3 已完成, 4 已取消) and creation time.
 */
public class OrderAllListBean {

    /**
     * Defaults to 0 when the key is absent.
     */
    private int id;
    private String order_no;
    private String service_need;
    private int status;
    /**
     * Kept as the server's text; nothing here parses it into a date.
     */
    private String createdAt;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getOrder_no() {
        return order_no;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public String getService_need() {
        return service_need;
    }

    public void setService_need(String service_need) {
        this.service_need = service_need;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }
}
