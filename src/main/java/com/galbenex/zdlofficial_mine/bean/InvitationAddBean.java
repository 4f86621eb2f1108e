package com.galbenex.zdlofficial_mine.bean;

/**
 * One franchise fee item: name and price (yuan). Sent and stored as {id, name, price}.
 */
public class InvitationAddBean {

    private int id;
    private String name;
    private int price;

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

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }
}
