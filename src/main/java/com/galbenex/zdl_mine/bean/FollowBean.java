/*
 * Maps one entry of a followed-provider list from JSON. Each field is named after its key, so
 * fastjson fills it directly, and each tag arrives as an object wrapped in SubName.
 */
package com.galbenex.zdl_mine.bean;

import java.util.List;

/**
 * One followed service provider: logo, name, customers and its service tags.
 */
public class FollowBean {

    private int id;
    private String logo;
    private String service_name;
    private String cooperate_custom;
    /**
     * Null when the key is missing; otherwise holds one SubName per tag.
     */
    private List<SubName> sub_name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getService_name() {
        return service_name;
    }

    public void setService_name(String service_name) {
        this.service_name = service_name;
    }

    public String getCooperate_custom() {
        return cooperate_custom;
    }

    public void setCooperate_custom(String cooperate_custom) {
        this.cooperate_custom = cooperate_custom;
    }

    public List<SubName> getSub_name() {
        return sub_name;
    }

    public void setSub_name(List<SubName> sub_name) {
        this.sub_name = sub_name;
    }

    /**
     * Static, so fastjson can create it without an outer FollowBean instance.
     */
    public static class SubName {

        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
