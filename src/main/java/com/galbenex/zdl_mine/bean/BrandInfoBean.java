/*
 * Holds one brand record as plain mutable fields, each with a getter and setter, and no checks,
 * logic or derived values between them.
 */
package com.galbenex.zdl_mine.bean;

/**
 * Bean property names follow the accessor names with their underscores, so getPoster_img gives the
 * property poster_img. Renaming an accessor changes what reflection-based tools see.
 */
public class BrandInfoBean {

    /**
     * An int id is 0 until it is set, so an unset id cannot be told apart from an id of 0.
     */
    private int id;
    /**
     * createdAt and updatedAt stay raw strings; nothing here parses, validates or compares them.
     */
    private String createdAt;
    private String updatedAt;
    private String name;
    private String mobile;
    private String poster_img;
    private String logo_img;
    private String sologan;
    private int type_id;
    private String introduce;
    /**
     * The three store counts are stored independently. Setting 3 direct-sale and 5 franchise
     * stores leaves store_num at whatever was last set, not 8.
     */
    private int direct_sale_store_num;
    private int franchise_store_num;
    private int store_num;
    private int per_capita_consumption;
    /**
     * headquarters_id is a String, unlike the int id fields, so it can hold null or non-numeric
     * text.
     */
    private String headquarters_id;
    private int team_num;
    /**
     * acount_money is an int, so it holds only whole numbers.
     */
    private int acount_money;

    /**
     * Until a setter runs, every String field is null and every int field is 0.
     */
    public BrandInfoBean() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getPoster_img() {
        return poster_img;
    }

    public void setPoster_img(String poster_img) {
        this.poster_img = poster_img;
    }

    public String getLogo_img() {
        return logo_img;
    }

    public void setLogo_img(String logo_img) {
        this.logo_img = logo_img;
    }

    public String getSologan() {
        return sologan;
    }

    public void setSologan(String sologan) {
        this.sologan = sologan;
    }

    public int getType_id() {
        return type_id;
    }

    public void setType_id(int type_id) {
        this.type_id = type_id;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public int getDirect_sale_store_num() {
        return direct_sale_store_num;
    }

    public void setDirect_sale_store_num(int direct_sale_store_num) {
        this.direct_sale_store_num = direct_sale_store_num;
    }

    public int getFranchise_store_num() {
        return franchise_store_num;
    }

    public void setFranchise_store_num(int franchise_store_num) {
        this.franchise_store_num = franchise_store_num;
    }

    public int getStore_num() {
        return store_num;
    }

    public void setStore_num(int store_num) {
        this.store_num = store_num;
    }

    public int getPer_capita_consumption() {
        return per_capita_consumption;
    }

    public void setPer_capita_consumption(int per_capita_consumption) {
        this.per_capita_consumption = per_capita_consumption;
    }

    public String getHeadquarters_id() {
        return headquarters_id;
    }

    public void setHeadquarters_id(String headquarters_id) {
        this.headquarters_id = headquarters_id;
    }

    public int getTeam_num() {
        return team_num;
    }

    public void setTeam_num(int team_num) {
        this.team_num = team_num;
    }

    public int getAcount_money() {
        return acount_money;
    }

    public void setAcount_money(int acount_money) {
        this.acount_money = acount_money;
    }
}
