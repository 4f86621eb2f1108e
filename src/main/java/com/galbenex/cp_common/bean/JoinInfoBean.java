/*
 * Holder for one franchisee's data: three int amounts plus nickname, mobile and avatar.
 */
package com.galbenex.cp_common.bean;

/**
 * The stored franchisee data (see JoinNumberInfo.getJoinBean).
 */
public class JoinInfoBean {

    /**
     * Int fields start at 0, so an unset amount cannot be told apart from a real zero.
     */
    private int acount_money;
    private int taking_money;
    private int accumulate_money;
    private String nickname;
    private String mobile;
    private String avatar;

    public int getAcount_money() {
        return acount_money;
    }

    public void setAcount_money(int acount_money) {
        this.acount_money = acount_money;
    }

    /**
     * taking_money, accumulate_money, nickname and mobile have setters only; through this class
     * just acount_money and avatar can be read back.
     */
    public void setTaking_money(int taking_money) {
        this.taking_money = taking_money;
    }

    public void setAccumulate_money(int accumulate_money) {
        this.accumulate_money = accumulate_money;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
