/*
 * Binds CallBean items into layout_token_played_item rows with the nick, the price, the play time
 * formatted to the minute, a circular avatar and an uncropped cover. Both image views get a
 * listener that holds the item's user id as a string and the bean itself. Tapping the avatar opens
 * HostActivity with host_user_id, and tapping the cover writes the video id under
 * NEED_PLAY_VIDEO_ID and then opens NewPlayVideoActivity.
 */
package com.tellevel.live.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.tellevel.live.R;
import com.tellevel.live.activity.HostActivity;
import com.tellevel.live.activity.NewPlayVideoActivity;
import com.tellevel.live.bean.CallBean;
import com.tellevel.live.util.PropertiesUtil;
import com.tellevel.live.util.glide.GlideCircleTransform;
import com.tellevel.live.util.glide.GlideImageUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TokenPlayedAdapter extends BGARecyclerViewAdapter<CallBean> {
    Activity activity;

    public TokenPlayedAdapter(RecyclerView recyclerView, Activity activity) {
        super(recyclerView, R.layout.layout_token_played_item);
        this.activity = activity;
    }


    @Override
    protected void setItemChildListener(BGAViewHolderHelper helper, int viewType) {
        super.setItemChildListener(helper, viewType);
    }

    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, CallBean bean) {
        helper.getTextView(R.id.layout_token_played_item_tv_name).setText(bean.getNick());
        // Concatenating with "" gives text; a bare int would be read as a resource id.
        helper.getTextView(R.id.layout_token_played_item_tv_price).setText("" + bean.getPrice());
        String haha = "yyyy-MM-dd HH:mm";
        SimpleDateFormat format = new SimpleDateFormat(haha, Locale.getDefault());
        // Date reads getPlayTime as milliseconds since the epoch, and the result is formatted in
        // the default locale and time zone to the minute, for example "1970-01-01 00:00" for 0 in
        // UTC.
        String time1 = format.format(new Date(bean.getPlayTime()));
        helper.getTextView(R.id.layout_token_played_item_tv_time_2).setText(time1);

        // The avatar is cropped to a circle, and the cover below passes a null transform; both use
        // ic_defualt as the default.
        GlideImageUtil.setPhotoFast(activity, new GlideCircleTransform(activity), bean.getFace(), helper.getImageView(R.id.layout_token_played_item_iv),
                R.drawable.ic_defualt);
        GlideImageUtil.setPhotoFast(activity, null, bean.getCover(), helper.getImageView(R.id.layout_token_played_item_tv_time),
                R.drawable.ic_defualt);

        //监听事件
        helper.getImageView(R.id.layout_token_played_item_iv).setOnClickListener(new MyonClickListen(bean.getUserId() + "", bean));
        helper.getView(R.id.layout_token_played_item_tv_time).setOnClickListener(new MyonClickListen(bean.getUserId() + "", bean));
    }

    class MyonClickListen implements View.OnClickListener {
        private String userId;
        private CallBean model;

        public MyonClickListen(String userId, CallBean model) {
            this.userId = userId;
            this.model = model;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.layout_token_played_item_iv:
                    Intent intent = new Intent(mContext, HostActivity.class);
                    // HostActivity receives the id as a string extra under host_user_id.
                    intent.putExtra("host_user_id", userId);
                    mContext.startActivity(intent);
                    break;
                case R.id.layout_token_played_item_tv_time:
                    Intent intent1 = new Intent(mContext, NewPlayVideoActivity.class);
                    // The video id is turned into a string and written before the start, because
                    // the player intent carries no extras.
                    PropertiesUtil.getInstance().setString(PropertiesUtil.SpKey.NEED_PLAY_VIDEO_ID, model.getVideoId() + "");
                    mContext.startActivity(intent1);
                    break;
            }
        }
    }
}
