package com.galbenex.zdl_service.bean;

import java.io.Serializable;

/**
 * A provider category (服务分类): the left pane of the service market, also the category pickers.
 * Serializable because lists of it travel in a Bundle.
 */
public class ServiceListLeftBean implements Serializable {

    private int id;
    private int p_id;
    private String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getP_id() {
        return p_id;
    }

    public void setP_id(int p_id) {
        this.p_id = p_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
