/*
 * Holds one cooperation order's fields as a plain mutable record: type and sub-type ids, the
 * provider id, the cooperation id, a budget and need text, then the payment setup and its period
 * settings. Each field has a getter and setter pair that stores or returns the value as given.
 * There is no range check and no rule between fields, so callers decide which payment fields
 * apply.
 */
package com.galbenex.zdlofficial_mine.bean;

public class BrandCooperateOrderBean {

    /**
     * Ints left unset read as 0, so a 0 here cannot be told apart from a value never assigned;
     * Strings left unset read as null.
     */
    private int type_id;
    private int sub_type_id;
    private String service_provider_id;//服务商id
    private int brand_cooperate_id;//加盟订单id
    private int budget;//预算
    private String service_need;//需求
    private int pay_type;//付款方式
    private int pay_proportion;//付款方式--加盟总部承担
    private int percentage;//付款方式--服务商分成比例
    private int take_proportion;//付款方式--分成比例

    /**
     * Nothing here links sub_pay_type to tab_period_type or to duration and money; each is stored
     * on its own, and a caller may set any mix.
     */
    private int sub_pay_type;//付款周期
    private int tab_period_type;//付款周期
    private int duration;//付款周期-包时的时长，单位小时
    private int money;//付款周期-包月的付款金额

    public int getType_id() {
        return type_id;
    }

    public void setType_id(int type_id) {
        this.type_id = type_id;
    }

    public int getSub_type_id() {
        return sub_type_id;
    }

    public void setSub_type_id(int sub_type_id) {
        this.sub_type_id = sub_type_id;
    }

    public String getService_provider_id() {
        return service_provider_id;
    }

    /**
     * Stores the reference as passed, null included.
     */
    public void setService_provider_id(String service_provider_id) {
        this.service_provider_id = service_provider_id;
    }

    public int getBrand_cooperate_id() {
        return brand_cooperate_id;
    }

    public void setBrand_cooperate_id(int brand_cooperate_id) {
        this.brand_cooperate_id = brand_cooperate_id;
    }

    public int getBudget() {
        return budget;
    }

    /**
     * Accepts any int, including 0 and negatives; no budget limit is checked here.
     */
    public void setBudget(int budget) {
        this.budget = budget;
    }

    public String getService_need() {
        return service_need;
    }

    public void setService_need(String service_need) {
        this.service_need = service_need;
    }

    public int getPay_type() {
        return pay_type;
    }

    public void setPay_type(int pay_type) {
        this.pay_type = pay_type;
    }

    public int getPay_proportion() {
        return pay_proportion;
    }

    public void setPay_proportion(int pay_proportion) {
        this.pay_proportion = pay_proportion;
    }

    public int getPercentage() {
        return percentage;
    }

    public void setPercentage(int percentage) {
        this.percentage = percentage;
    }

    public int getTake_proportion() {
        return take_proportion;
    }

    public void setTake_proportion(int take_proportion) {
        this.take_proportion = take_proportion;
    }

    public int getSub_pay_type() {
        return sub_pay_type;
    }

    public void setSub_pay_type(int sub_pay_type) {
        this.sub_pay_type = sub_pay_type;
    }

    public int getTab_period_type() {
        return tab_period_type;
    }

    public void setTab_period_type(int tab_period_type) {
        this.tab_period_type = tab_period_type;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getMoney() {
        return money;
    }

    public void setMoney(int money) {
        this.money = money;
    }
}
