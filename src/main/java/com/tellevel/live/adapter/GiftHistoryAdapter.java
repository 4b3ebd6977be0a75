/*
 * Fills one row of gift history per GiftHistoryItemBean: a circular avatar from u_picurl, the gift
 * price, the gift name and a formatted time. The colour and unit of the price line depend on how
 * the current user, read from MyApplication, relates to the sender and recipient ids.
 */
package com.tellevel.live.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.tellevel.live.R;
import com.tellevel.live.base.MyApplication;
import com.tellevel.live.bean.GiftHistoryItemBean;
import com.tellevel.live.fragment.FindMainFragment;
import com.tellevel.live.util.glide.GlideCircleTransform;
import com.tellevel.live.util.glide.GlideImageUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class GiftHistoryAdapter extends BGARecyclerViewAdapter<GiftHistoryItemBean> {
    Activity activity;

    public GiftHistoryAdapter(RecyclerView recyclerView, Activity context) {
        super(recyclerView, R.layout.item_gifthistory);
        this.activity = context;
    }


    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, GiftHistoryItemBean itemBean) {
        GlideImageUtil.setPhotoFast(
                activity, 
                new GlideCircleTransform(mContext), 
                itemBean.getU_picurl(),
                helper.getImageView(R.id.layout_token_played_item_iv), 
                R.drawable.ic_defualt);
        // The pink points line is used when the current user is the sender or is not the
        // recipient. Only a gift sent to the current user by someone else reaches the grey coin
        // line.
        if (itemBean.getUserId().equals(MyApplication.getUser(activity).getUserId()) || !itemBean.getTuserId().equals(MyApplication.getUser(activity).getUserId())) {
            helper.getTextView(R.id.layout_token_play_item_tv_pricecount).setTextColor(mContext.getResources().getColor(R.color.gift_textpink));
            // Points are ten times the gift price, so a price of 5 shows "50积分".
            int giftPriceTemp = itemBean.getGift_price() * 10;
            helper.getTextView(R.id.layout_token_play_item_tv_pricecount).setText(giftPriceTemp + "积分");
        } else {
            helper.getTextView(R.id.layout_token_play_item_tv_pricecount).setTextColor(mContext.getResources().getColor(R.color.gift_textgray));
            helper.getTextView(R.id.layout_token_play_item_tv_pricecount).setText(itemBean.getGift_price() + "币");
        }
        helper.getTextView(R.id.layout_token_play_item_tv_giftnick).setText(itemBean.getGift_name());
        helper.getTextView(R.id.layout_token_play_item_tv_time).setText(dateFormat(itemBean.getTime()));
    }

    /**
     * 时间格式化
     */
    private String dateFormat(long date) {
        // Takes epoch milliseconds. Times on the same day as now format as "今天HH:mm" and times on
        // the previous day as "昨天HH:mm"; anything else formats as "yyyy-MM-dd HH:mm". For example,
        // yesterday at 21:05 gives "昨天21:05". FindMainFragment decides which day applies, and a
        // new formatter in the default locale is built on each call.
        String format;
        if (FindMainFragment.IsToday(date)) {
            SimpleDateFormat sdfTime = new SimpleDateFormat("HH:mm", Locale.getDefault());
            format = sdfTime.format(new Date(date));
            return new String("今天" + format);
        } else if (FindMainFragment.IsYesterday(date)) {
            SimpleDateFormat sdfTime = new SimpleDateFormat("HH:mm", Locale.getDefault());
            format = sdfTime.format(new Date(date));
            return new String("昨天" + format);
        } else {
            SimpleDateFormat sdfTime = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
            format = sdfTime.format(new Date(date));
            return format;
        }
    }

    @Override
    protected void setItemChildListener(BGAViewHolderHelper helper, int viewType) {
        super.setItemChildListener(helper, viewType);
    }

}
