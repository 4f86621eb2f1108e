/*
 * Maps one withdrawal record; MineWalletWithdrawalActivity builds a list of these with
 * JSON.parseArray from the reply's data.
 */
package com.galbenex.zdl_mine.bean;

/**
 * 提现记录：银行、卡号、姓名、金额、时间和状态（1 提现失败，2 待处理，3 提现成功）
 */
public class WithDrawableBean {

    private String bank_name;
    /**
     * The amount stays as the server's text, so no rounding or parsing happens in this class.
     */
    private String money;
    private String card_number;
    private String createdAt;
    private String real_name;
    /**
     * An int compared against the three codes above; an absent key leaves 0, which matches none of
     * them.
     */
    private int status;

    public String getBank_name() {
        return bank_name;
    }

    public void setBank_name(String bank_name) {
        this.bank_name = bank_name;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getCard_number() {
        return card_number;
    }

    public void setCard_number(String card_number) {
        this.card_number = card_number;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getReal_name() {
        return real_name;
    }

    public void setReal_name(String real_name) {
        this.real_name = real_name;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
