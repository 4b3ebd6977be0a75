/*
 * Data holder pairing the long total gift_price_total with a list of gift history items; it stores
 * only what its setters are given.
 */
package com.tellevel.live.bean;

import java.util.List;

public class GiftHistoryBean {
	private long gift_price_total;	//收到的钻石数量
	private List<GiftHistoryItemBean> giftlist;	//礼物列表

	public long getGift_price_total() {
		return gift_price_total;
	}

	public void setGift_price_total(long gift_price_total) {
		this.gift_price_total = gift_price_total;
	}

	public List<GiftHistoryItemBean> getGiftlist() {
		return giftlist;
	}

	public void setGiftlist(List<GiftHistoryItemBean> giftlist) {
		this.giftlist = giftlist;
	}
}
