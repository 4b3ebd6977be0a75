/*
 * Splits a flat gift list into fixed pages of 10 for a GridPager. Each page gets a new
 * CallGiftAdapter2 holding just that page's slice.
 */
package com.tellevel.live.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import com.tellevel.live.bean.GiftBean;
import com.hyphenate.easeui.widget.GridPager;

import java.util.ArrayList;
import java.util.List;

/**
 * gridpager所提供的adapter中，baseAdapter返回的是一页的数据，本质上是对原始数据的一个分解;
 */
public class CallGiftGridPagerAdapter extends GridPager.Adapter {
    /*原始数据集*/
    private List<GiftBean> mGifts = new ArrayList<>();
    private Context mContext;



    public CallGiftGridPagerAdapter(Context context, List<GiftBean> gifts) {
        //初始化数据
    	this.mGifts = gifts;
    	this.mContext = context;
    }
    
    /**
     * This only swaps the reference; pages already built keep the slices they were given.
     */
    public void setGiftList(List<GiftBean> gifts){
    	this.mGifts = gifts;
    }
    

    @Override
    public int getPageCount() {
        // For 23 gifts, ceil(23 / 10) gives 3 pages. An empty list still reports 1 page, which
        // then builds an empty adapter.
        int size = mGifts.size();
        if (size > 0) {
            int pageCount = (int) Math.ceil((float) size / (float) getPageSize());
            return pageCount;
        } else {
            return 1;
        }
    }

    @Override
    public BaseAdapter getBaseAdapter(int item) {
        List<GiftBean> curList = new ArrayList<>();

        // Page 2 spans indices 20 to 29. With 23 gifts, the bounds check keeps only 20, 21 and 22,
        // so the last page can be short.
        int start = getPageSize() * item;
        int end = getPageSize() * (item + 1);
        for (int i = start; i < end; i++) {
            int index = i;
            if (index >= 0 && index < mGifts.size()) {
                curList.add(mGifts.get(i));
            }
        }

        return new CallGiftAdapter2(mContext, curList);
    }

    @Override
    public int getPageSize() {
        //给定的每页的大小;
        return 10;
    }
    
}
