package com.tellevel.live.bean;

/**
 * A price choice: a call price or a recharge good (actions 10021, 10022).
 */
public class SettingPriceDo {
    private String name;
    private int price;
    private int coin;
    private String content;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public int getPrice() { return price; }
    public void setPrice(int price) { this.price = price; }
    public int getCoin() { return coin; }
    public void setCoin(int coin) { this.coin = coin; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
}
