package com.tellevel.live.adapter;

import android.content.Context;

import com.tellevel.live.R;
import com.tellevel.live.bean.GiftBean;

import java.util.List;

/**
 * One page of the gift grid in a video call or paid video: as the chat's, in light text for the
 * dark screen.
 */
public class CallGiftAdapter2 extends ChatGiftAdapter {

    public CallGiftAdapter2(Context context, List<GiftBean> gifts) {
        super(context, gifts, R.layout.item_call_gift2);
    }
}
