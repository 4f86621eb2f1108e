package com.galbenex.zdlofficial_mine.bean;

/**
 * One entry of the assets percent_cycle.json (settlement period) and percent_day.json (duration).
 */
public class CycleBean {

    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
