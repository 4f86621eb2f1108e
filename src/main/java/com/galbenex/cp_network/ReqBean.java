package com.galbenex.cp_network;

import java.util.HashMap;
import java.util.Map;

/**
 * One request: its URL, its parameters and a tag naming the screen that sends it.
 */
public class ReqBean {

    private String url;
    private Map<String, Object> map = new HashMap<>();
    private String tag;

    public String getUrl() {
        return url;
    }

    public ReqBean setUrl(String url) {
        this.url = url;
        return this;
    }

    public Map<String, Object> getMap() {
        return map;
    }

    public ReqBean setMap(Map<String, Object> map) {
        this.map = map;
        return this;
    }

    public String getTag() {
        return tag;
    }

    public ReqBean setTag(String tag) {
        this.tag = tag;
        return this;
    }
}
