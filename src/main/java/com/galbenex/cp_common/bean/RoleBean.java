package com.galbenex.cp_common.bean;

/**
 * One role of the logged-in user: a brand's head office (type 1) or a franchise store (type 2).
 */
public class RoleBean {

    private int ID;
    private int type;
    private String brnadName;

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getBrnadName() {
        return brnadName;
    }

    public void setBrnadName(String brnadName) {
        this.brnadName = brnadName;
    }
}
