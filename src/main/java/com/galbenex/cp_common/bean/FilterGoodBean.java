package com.galbenex.cp_common.bean;

/**
 * One sort option of the goods list.
 */
public class FilterGoodBean {

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
