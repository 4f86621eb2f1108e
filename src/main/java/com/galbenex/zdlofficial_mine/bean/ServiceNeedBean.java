/*
 * Carries buget, service_need and service_type through getters and setters that store and return
 * values unchecked. The two ints read 0 until set, so 0 cannot be told from unset, and
 * service_need reads null.
 */
package com.galbenex.zdlofficial_mine.bean;

public class ServiceNeedBean {

    private int buget;
    private String service_need;//需求
    private int service_type;

    public int getBuget() {
        return buget;
    }

    public void setBuget(int buget) {
        this.buget = buget;
    }

    public String getService_need() {
        return service_need;
    }

    public void setService_need(String service_need) {
        this.service_need = service_need;
    }

    public int getService_type() {
        return service_type;
    }

    public void setService_type(int service_type) {
        this.service_type = service_type;
    }
}
