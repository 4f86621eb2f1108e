/*
 * Holds one province name and parent_id together with its list of cities. Each city is a Children
 * entry that carries an id and a name.
 */
package com.galbenex.zdlangbrand.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A province from ZDL_GET_ADDRESS with its cities.
 */
public class AddressBean {

    private int parent_id;
    private String name;
    /**
     * Starts as an empty list, so getChildren returns an empty list rather than null unless
     * setChildren is given null.
     */
    private List<Children> children = new ArrayList<>();

    public int getParent_id() {
        return parent_id;
    }

    public void setParent_id(int parent_id) {
        this.parent_id = parent_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<Children> getChildren() {
        return children;
    }

    public void setChildren(List<Children> children) {
        this.children = children;
    }

    /**
     * One city of the province: its id and its display name.
     */
    public static class Children {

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
}
