package com.tellevel.live.bean;

/**
 * Screenshot settings of a live call (action 10069): limit is the interval in seconds, state 1 on / 2 off.
 */
public class CutPictureDo {
    private long limit;
    private int state;

    public long getLimit() { return limit; }
    public void setLimit(long limit) { this.limit = limit; }
    public int getState() { return state; }
    public void setState(int state) { this.state = state; }

    @Override
    public String toString() { return "CutPictureDo{limit=" + limit + ", state=" + state + "}"; }
}
