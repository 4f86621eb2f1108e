/*
 * Carries join_header, join_name and join_turnover as three Strings, stored and returned unchecked
 * by getters and setters. Turnover is text, not a number, so any arithmetic falls to the caller,
 * and unset fields read null.
 */
package com.galbenex.zdlofficial_mine.bean;

public class BugetStoreBean {
    private String join_header;
    private String join_name;
    private String join_turnover;

    public String getJoin_header() {
        return join_header;
    }

    public void setJoin_header(String join_header) {
        this.join_header = join_header;
    }

    public String getJoin_name() {
        return join_name;
    }

    public void setJoin_name(String join_name) {
        this.join_name = join_name;
    }

    public String getJoin_turnover() {
        return join_turnover;
    }

    public void setJoin_turnover(String join_turnover) {
        this.join_turnover = join_turnover;
    }
}
