/*
 * Binds CallBean items into layout_token_play_item rows with the nick, the price, the play time
 * formatted to the minute, and the cover image. A tap on a row writes that item's video id under
 * NEED_PLAY_VIDEO_ID and then opens NewPlayVideoActivity, which gets no intent extras from here.
 */
package com.tellevel.live.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.tellevel.live.R;
import com.tellevel.live.activity.NewPlayVideoActivity;
import com.tellevel.live.bean.CallBean;
import com.tellevel.live.util.PropertiesUtil;
import com.tellevel.live.util.glide.GlideImageUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TokenPlayAdapter extends BGARecyclerViewAdapter<CallBean> {

    Activity activity;

    public TokenPlayAdapter(RecyclerView recyclerView, Activity activity) {
        super(recyclerView, R.layout.layout_token_play_item);
        this.activity = activity;
    }

    @Override
    protected void setItemChildListener(BGAViewHolderHelper helper, int viewType) {
        super.setItemChildListener(helper, viewType);
    }

    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, CallBean bean) {

        helper.getTextView(R.id.layout_token_play_item_tv_name).setText(bean.getNick());
        helper.getTextView(R.id.layout_token_play_item_tv_time).setText(bean.getPrice()+"");
        // The pattern shows the date and the time to the minute. Date reads getPlayTime as
        // milliseconds since the epoch, so 0 shows as "1970-01-01 00:00" when the default time
        // zone is UTC.
        String haha = "yyyy-MM-dd HH:mm";
        // A new formatter is made on each bind, using the default locale and time zone.
        SimpleDateFormat format = new SimpleDateFormat(haha, Locale.getDefault());
        String time1=format.format(new Date(bean.getPlayTime()));
        helper.getTextView(R.id.layout_token_play_item_tv_price).setText(time1);
        // A null transform leaves the cover uncropped, unlike the circular avatars in the other
        // adapters.
        GlideImageUtil.setPhotoFast(activity, null,bean.getCover(), helper.getImageView(R.id.layout_token_play_item_iv), R.drawable.ic_defualt);
        // Each bind attaches a new listener holding this row's bean, so a tap acts on the item
        // bound at that moment.
        helper.getView(R.id.layout_token_play_item_rl).setOnClickListener(new MyonClickListen(bean));

    }

    class MyonClickListen implements View.OnClickListener{
        private CallBean bean;


        public MyonClickListen(CallBean bean) {
            this.bean = bean;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.layout_token_play_item_rl:
                    Intent intent = new Intent(mContext, NewPlayVideoActivity.class);
                    // The video id is turned into a string and written first, because the player
                    // gets it from this stored value and not from the intent.
                    PropertiesUtil.getInstance().setString(PropertiesUtil.SpKey.NEED_PLAY_VIDEO_ID, bean.getVideoId()+"");
                    mContext.startActivity(intent);
                    break;
            }
        }
    }
}
