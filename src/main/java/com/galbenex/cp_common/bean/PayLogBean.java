/*
 * Holds four text values: the income and turnover for now and for the month. Each has a plain
 * getter and setter, and an unset field reads as null.
 */
package com.galbenex.cp_common.bean;

/**
 * Income and turnover of today and of this month.
 */
public class PayLogBean {

    /**
     * Amounts are kept as strings, so a caller must parse them before doing any sums, and must
     * expect null.
     */
    private String now_income;
    private String now_turnover;
    private String month_turnover;
    private String month_income;

    public String getNow_income() {
        return now_income;
    }

    public void setNow_income(String now_income) {
        this.now_income = now_income;
    }

    public String getNow_turnover() {
        return now_turnover;
    }

    public void setNow_turnover(String now_turnover) {
        this.now_turnover = now_turnover;
    }

    public String getMonth_turnover() {
        return month_turnover;
    }

    public void setMonth_turnover(String month_turnover) {
        this.month_turnover = month_turnover;
    }

    public String getMonth_income() {
        return month_income;
    }

    public void setMonth_income(String month_income) {
        this.month_income = month_income;
    }
}
