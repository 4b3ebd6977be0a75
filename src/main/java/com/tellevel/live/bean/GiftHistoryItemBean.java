package com.tellevel.live.bean;

/**
 * One gift given or received (action 10067, gifts).
 */
public class GiftHistoryItemBean {
    private String userId;
    private String tuserId;
    private String gift_name;
    private int gift_price;
    private long time;
    private String u_picurl;

    public String getUserId() { return userId; }
    public void setUserId(String userId) { this.userId = userId; }
    public String getTuserId() { return tuserId; }
    public void setTuserId(String tuserId) { this.tuserId = tuserId; }
    public String getGift_name() { return gift_name; }
    public void setGift_name(String gift_name) { this.gift_name = gift_name; }
    public int getGift_price() { return gift_price; }
    public void setGift_price(int gift_price) { this.gift_price = gift_price; }
    public long getTime() { return time; }
    public void setTime(long time) { this.time = time; }
    public String getU_picurl() { return u_picurl; }
    public void setU_picurl(String u_picurl) { this.u_picurl = u_picurl; }
}
