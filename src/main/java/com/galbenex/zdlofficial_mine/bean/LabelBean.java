package com.galbenex.zdlofficial_mine.bean;

/**
 * A service provider of a second-level category, shown as a chip; select is the chip's state on
 * this screen only.
 */
public class LabelBean {

    private int id;
    private String service_name;
    private boolean select;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getService_name() {
        return service_name;
    }

    public void setService_name(String service_name) {
        this.service_name = service_name;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
