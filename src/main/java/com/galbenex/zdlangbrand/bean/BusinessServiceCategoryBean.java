/*
 * Holds a single keyword string, read and written through a getter and setter.
 */
package com.galbenex.zdlangbrand.bean;

public class BusinessServiceCategoryBean {
    private String key_word;

    public String getKey_word() {
        return key_word;
    }

    public void setKey_word(String key_word) {
        this.key_word = key_word;
    }
}
