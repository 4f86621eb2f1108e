/*
 * Holds the bound card's details as fastjson reads them; each field matches its JSON key by name
 * except ID_number.
 */
package com.galbenex.zdl_mine.bean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 绑定的银行卡：持卡人、身份证号、银行名称、卡号
 */
public class BankCardInfoBean {

    private String real_name;
    /**
     * Placed on the field and on both accessors, so reading and writing both use the key id_number
     * rather than a name derived from the mixed-case accessors.
     */
    @JSONField(name = "id_number")
    private String ID_number;
    private String bank_name;
    private String card_number;

    public String getReal_name() {
        return real_name;
    }

    public void setReal_name(String real_name) {
        this.real_name = real_name;
    }

    @JSONField(name = "id_number")
    public String getID_number() {
        return ID_number;
    }

    @JSONField(name = "id_number")
    public void setID_number(String ID_number) {
        this.ID_number = ID_number;
    }

    public String getBank_name() {
        return bank_name;
    }

    public void setBank_name(String bank_name) {
        this.bank_name = bank_name;
    }

    public String getCard_number() {
        return card_number;
    }

    public void setCard_number(String card_number) {
        this.card_number = card_number;
    }
}
