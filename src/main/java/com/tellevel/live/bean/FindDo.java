package com.tellevel.live.bean;

import java.util.List;

/**
 * A page of the find tab (action 10007): hosts, banners and recent recharges.
 */
public class FindDo {
    private int showType;
    private List<UserDo> list;
    private List<AdBean> banner;
    private List<CzBean> recharge;

    public int getShowType() { return showType; }
    public void setShowType(int showType) { this.showType = showType; }
    public List<UserDo> getList() { return list; }
    public void setList(List<UserDo> list) { this.list = list; }
    public List<AdBean> getBanner() { return banner; }
    public void setBanner(List<AdBean> banner) { this.banner = banner; }
    public List<CzBean> getRecharge() { return recharge; }
    public void setRecharge(List<CzBean> recharge) { this.recharge = recharge; }
}
