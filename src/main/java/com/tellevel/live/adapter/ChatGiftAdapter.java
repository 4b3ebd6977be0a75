package com.tellevel.live.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.tellevel.live.R;
import com.tellevel.live.bean.GiftBean;

import java.util.List;

/**
 * One page of the chat's gift grid: icon, name and price of each gift. The item's
 * item_container shows the selection (GridPager toggles it).
 */
public class ChatGiftAdapter extends BaseAdapter {
    private final Context context;
    private final List<GiftBean> gifts;
    private final int layoutId;

    public ChatGiftAdapter(Context context, List<GiftBean> gifts) {
        this(context, gifts, R.layout.item_chat_gift);
    }

    ChatGiftAdapter(Context context, List<GiftBean> gifts, int layoutId) {
        this.context = context;
        this.gifts = gifts;
        this.layoutId = layoutId;
    }

    @Override
    public int getCount() {
        return gifts.size();
    }

    @Override
    public GiftBean getItem(int position) {
        return gifts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        }
        GiftBean gift = gifts.get(position);
        ((TextView) convertView.findViewById(R.id.tv_gift_name)).setText(gift.getName());
        ((TextView) convertView.findViewById(R.id.tv_gift_price)).setText(gift.getPrice() + "币");
        Glide.with(context).load(gift.getPicUrl()).into((ImageView) convertView.findViewById(R.id.iv_gift_icon));
        return convertView;
    }
}
