package com.galbenex.zdl_service.bean;

import java.io.Serializable;

/**
 * A service category (type_list): first level with p_id 0, second level under its parent's id.
 * Serializable because screens hand category lists to each other in a Bundle.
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
