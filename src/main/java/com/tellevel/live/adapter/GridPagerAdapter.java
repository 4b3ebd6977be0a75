/*
 * Splits the gift list into pages of 10 for a GridPager. Each page gets a new ChatGiftAdapter that
 * holds only that page's slice of mGifts.
 */
package com.tellevel.live.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import com.tellevel.live.bean.GiftBean;
import com.hyphenate.easeui.widget.GridPager;

import java.util.ArrayList;
import java.util.List;

public class GridPagerAdapter extends GridPager.Adapter{
	private List<GiftBean> mGifts = new ArrayList<GiftBean>();
	private Context mContext;

	public GridPagerAdapter(Context context, List<GiftBean> gifts) {
		this.mGifts = gifts;
		this.mContext = context;
	}

	/**
	 * Swaps the list reference only; this method does not trigger a redraw.
	 */
	public void setGiftList(List<GiftBean> gifts){
	    this.mGifts = gifts;
    }

	@Override
	public int getPageCount() {
 		float mSize = mGifts.size();
 		if (mSize > 0) {
			// The count rounds up, so 23 gifts make ceil(2.3) = 3 pages; an empty list still
			// reports one (empty) page.
			return (int) Math.ceil(mSize / (float) getPageSize());
		}
		return 1;
	}

	@Override
	public BaseAdapter getBaseAdapter(int pos) {
		List<GiftBean> gifts = new ArrayList<GiftBean>();
 		
 		// Page pos covers indices pos*10 to pos*10+9, and the bounds check drops indices past the
 		// end, so page 2 of 23 gifts holds 3 items.
 		for (int i = pos * getPageSize(); i < (pos+1) * getPageSize(); i++) {
 			if (i >= 0 && i < mGifts.size()) {
 				gifts.add(mGifts.get(i));
			}
		}
		
		return new ChatGiftAdapter(mContext, gifts);
	}

	@Override
	public int getPageSize() {
		return 10;
	}

}
