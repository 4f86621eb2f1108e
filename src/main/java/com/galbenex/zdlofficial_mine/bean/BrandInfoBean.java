/*
 * Holds one brand's profile as a flat mutable record: identity and timestamps, contact and media
 * strings, descriptive text, store and team counts, spending and money figures, and two amount
 * bounds. Every field has a getter that returns the stored value and a setter that overwrites it
 * with no check. Nothing here parses, validates or relates one field to another. Unset ints read
 * as 0 and unset Strings as null.
 */
package com.galbenex.zdlofficial_mine.bean;

public class BrandInfoBean {

    private int id;
    /**
     * Both timestamps stay raw Strings; this class never parses them or checks that updatedAt is
     * not before createdAt.
     */
    private String createdAt;
    private String updatedAt;
    private String name;
    /**
     * Kept as a String, so leading zeros or a plus sign survive exactly as set, which an int would
     * lose.
     */
    private String mobile;
    /**
     * The media and document fields through franchise_manual are opaque Strings; nothing here
     * checks their form or whether they are empty.
     */
    private String poster_img;
    private String logo_img;
    private String trailer;
    private String franchise_manual;
    private String sologan;
    private int type_id;
    private String introduce;
    /**
     * store_num is stored on its own; no code here keeps it equal to direct_sale_store_num plus
     * franchise_store_num, so the three can disagree if set that way.
     */
    private int direct_sale_store_num;
    private int franchise_store_num;
    private int store_num;
    private int per_capita_consumption;
    /**
     * headquarters_id is a String while id is an int, so the two identifiers cannot be compared
     * without a conversion.
     */
    private String headquarters_id;
    private int team_num;
    private int acount_money;
    private String area;
    /**
     * These four text fields are stored as given; any structure inside them is left to whoever
     * reads them.
     */
    private String basics_cost_detailed;
    private String project_selling_points;
    private String real_business_scene;
    private String franchise_agreement;
    /**
     * No rule here keeps whole_less_amount at or below whole_many_amount; the setters can leave
     * them in either order, and both default to 0.
     */
    private int whole_less_amount;
    private int whole_many_amount;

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

    /**
     * Returns the reference as stored, so a name never set comes back null rather than empty.
     */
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

    public String getTrailer() {
        return trailer;
    }

    public void setTrailer(String trailer) {
        this.trailer = trailer;
    }

    public String getFranchise_manual() {
        return franchise_manual;
    }

    public void setFranchise_manual(String franchise_manual) {
        this.franchise_manual = franchise_manual;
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

    /**
     * Accepts any int, including negatives; an int tops out at 2147483647, so larger money figures
     * cannot be held here.
     */
    public void setAcount_money(int acount_money) {
        this.acount_money = acount_money;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getBasics_cost_detailed() {
        return basics_cost_detailed;
    }

    public void setBasics_cost_detailed(String basics_cost_detailed) {
        this.basics_cost_detailed = basics_cost_detailed;
    }

    public String getProject_selling_points() {
        return project_selling_points;
    }

    public void setProject_selling_points(String project_selling_points) {
        this.project_selling_points = project_selling_points;
    }

    public String getReal_business_scene() {
        return real_business_scene;
    }

    public void setReal_business_scene(String real_business_scene) {
        this.real_business_scene = real_business_scene;
    }

    public String getFranchise_agreement() {
        return franchise_agreement;
    }

    public void setFranchise_agreement(String franchise_agreement) {
        this.franchise_agreement = franchise_agreement;
    }

    public int getWhole_less_amount() {
        return whole_less_amount;
    }

    public void setWhole_less_amount(int whole_less_amount) {
        this.whole_less_amount = whole_less_amount;
    }

    public int getWhole_many_amount() {
        return whole_many_amount;
    }

    public void setWhole_many_amount(int whole_many_amount) {
        this.whole_many_amount = whole_many_amount;
    }
}
