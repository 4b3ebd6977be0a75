package com.tellevel.live.bean;

/**
 * A gift of the gift list (cached under SpKey.GIFT_LIST): price in coins.
 */
public class GiftBean {
    private String id;
    private String name;
    private String picUrl;
    private int price;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getPicUrl() { return picUrl; }
    public void setPicUrl(String picUrl) { this.picUrl = picUrl; }
    public int getPrice() { return price; }
    public void setPrice(int price) { this.price = price; }
}
