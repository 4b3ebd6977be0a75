/*
 * Serializable data holder for a list of SettingPriceDo goods and three payment flags, wxPay,
 * aliPay and union_pay, each false until it is set.
 */
package com.tellevel.live.bean;

import java.io.Serializable;
import java.util.List;

public class SettingPriceBean implements Serializable{
    /**
     * Null until setGoods runs; the setter keeps the caller's list itself, not a copy.
     */
    List<SettingPriceDo> goods;
    boolean wxPay;
    boolean aliPay;
    /**银联支付*/
    boolean union_pay;

    public List<SettingPriceDo> getGoods() {
        return goods;
    }

    public void setGoods(List<SettingPriceDo> goods) {
        this.goods = goods;
    }

    public boolean isWxPay() {
        return wxPay;
    }

    public void setWxPay(boolean wxPay) {
        this.wxPay = wxPay;
    }

    public boolean isAliPay() {
        return aliPay;
    }

    public void setAliPay(boolean aliPay) {
        this.aliPay = aliPay;
    }

	public boolean isUnion_pay() {
		return union_pay;
	}

	public void setUnion_pay(boolean union_pay) {
		this.union_pay = union_pay;
	}

}
