/*
 * Data holder for one join order; Serializable, so a whole entry can be put into a Bundle and
 * carried to another screen, for example through ArouterUtils. Fields are read and written only
 * through their getters and setters, and nothing is checked or converted here.
 */
package com.galbenex.cp_common.bean;

import java.io.Serializable;

/**
 * One franchise application (join order) of a brand, also standing for the store it becomes.
 */
public class JoinOrderListBean implements Serializable {

    private int id;
    /**
     * An int code; unset it reads as 0, which may clash with a real code 0.
     */
    private int status;
    private String name;
    /**
     * An int code; this class gives no meaning to its values.
     */
    private int sex;
    private String birth_date;
    private String phone;
    private String experience;
    /**
     * An int here but a String in JoinNumberInfoBean, so converting between the two beans needs
     * parsing or formatting.
     */
    private int investment_budget;
    private String introduce;
    /**
     * order_no is a String, so any leading zeros it has are kept.
     */
    private String order_no;
    /**
     * createdAt and updatedAt are kept as received text, with no date parsing.
     */
    private String createdAt;
    private String updatedAt;
    /**
     * Store name used where this entry stands for the store it became.
     */
    private String store_name;
    /**
     * Turnover is a String, so it has to be parsed before totals or sorting by amount.
     */
    private String turnover;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getBirth_date() {
        return birth_date;
    }

    public void setBirth_date(String birth_date) {
        this.birth_date = birth_date;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getExperience() {
        return experience;
    }

    public void setExperience(String experience) {
        this.experience = experience;
    }

    public int getInvestment_budget() {
        return investment_budget;
    }

    public void setInvestment_budget(int investment_budget) {
        this.investment_budget = investment_budget;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public String getOrder_no() {
        return order_no;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public String getStore_name() {
        return store_name;
    }

    public void setStore_name(String store_name) {
        this.store_name = store_name;
    }

    public String getTurnover() {
        return turnover;
    }

    public void setTurnover(String turnover) {
        this.turnover = turnover;
    }
}
