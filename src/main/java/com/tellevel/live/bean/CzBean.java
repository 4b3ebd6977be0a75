package com.tellevel.live.bean;

/**
 * A recent recharge shown in the find tab's marquee (FindDo.recharge).
 */
public class CzBean {
    private String recharge_name;
    private String recharge_price;

    public String getRecharge_name() { return recharge_name; }
    public void setRecharge_name(String recharge_name) { this.recharge_name = recharge_name; }
    public String getRecharge_price() { return recharge_price; }
    public void setRecharge_price(String recharge_price) { this.recharge_price = recharge_price; }
}
