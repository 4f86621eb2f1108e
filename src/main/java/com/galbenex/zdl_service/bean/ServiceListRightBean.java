/*
 * Holds one provider row as four plain fields with matching getters and setters. Nothing is
 * computed or checked, so any field that is never set stays 0 for id and null for the strings.
 */
package com.galbenex.zdl_service.bean;

/**
 * A provider (服务商) in a category's list: the right pane of the service market.
 */
public class ServiceListRightBean {

    private int id;
    private String logo;
    private String service_name;
    private String service_introduce;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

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
}
