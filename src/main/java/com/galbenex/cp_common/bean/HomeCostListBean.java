/*
 * Plain data holder for one entry; being Serializable it can be put as a whole into a Bundle or
 * Intent extra.
 */
package com.galbenex.cp_common.bean;

import java.io.Serializable;

/**
 * One cost or income entry: amount, description and time.
 */
public class HomeCostListBean implements Serializable {

    private int id;
    /**
     * Held as a String, so it has to be parsed before any arithmetic or sorting by amount.
     */
    private String money;
    private String desc;
    /**
     * Kept as received text; no date parsing happens here.
     */
    private String createdAt;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }
}
