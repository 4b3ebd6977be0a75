package com.tellevel.live.bean;

/**
 * A day of the sign-in calendar (actions 10071, 10073): state > 0 is signed; showCoin is the view's flag.
 */
public class SignDo {
    private String name;
    private int coin;
    private int state;
    private boolean showCoin;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public int getCoin() { return coin; }
    public void setCoin(int coin) { this.coin = coin; }
    public int getState() { return state; }
    public void setState(int state) { this.state = state; }
    public boolean getShowCoin() { return showCoin; }
    public void setShowCoin(boolean showCoin) { this.showCoin = showCoin; }
}
