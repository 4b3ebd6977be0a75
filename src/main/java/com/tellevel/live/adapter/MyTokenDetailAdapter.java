/*
 * Lists call records (CallBean) with price, nickname, a formatted play time and a round avatar,
 * and opens that user's HostActivity page when the avatar is tapped.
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
import com.tellevel.live.bean.CallBean;
import com.tellevel.live.util.glide.GlideCircleTransform;
import com.tellevel.live.util.glide.GlideImageUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class MyTokenDetailAdapter extends BGARecyclerViewAdapter<CallBean> {
     Activity activity;
    public MyTokenDetailAdapter(RecyclerView recyclerView,Activity activity) {
        super(recyclerView, R.layout.layout_token_detail_item);
        this.activity = activity;
    }
    @Override
    protected void setItemChildListener(BGAViewHolderHelper helper, int viewType) {
        super.setItemChildListener(helper, viewType);
    }

    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, CallBean model) {
        // The price goes into the view with the tv_time id and, below, the formatted time into the
        // tv_price id; the layout ids are used as they stand.
        helper.getTextView(R.id.layout_token_play_item_tv_time).setText(""+model.getPrice());
        helper.getTextView(R.id.layout_token_played_item_tv_name).setText(""+model.getNick());
        Long  time = model.getPlayTime();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
        // Play time is read as epoch milliseconds and formatted in the device's default time zone,
        // e.g. 0 gives "1970-01-01 00:00" in UTC; getPlayTime must not be null because new
        // Date(long) unboxes it.
        String timeNew = sdf.format(new Date(time));
        helper.getTextView(R.id.layout_token_play_item_tv_price).setText(""+timeNew);
        GlideImageUtil.setPhotoFast(activity, new GlideCircleTransform(mContext),
                model.getFace(), helper.getImageView(R.id.layout_token_played_item_iv),R.drawable.ic_defualt);

        // A fresh listener per bind carries this row's user id as a string.
        helper.getView(R.id.layout_token_played_item_iv).setOnClickListener( new MyonClickListen(""+model.getUserId()));


    }

    class MyonClickListen implements View.OnClickListener {
        private String userId;
        public MyonClickListen(String userId){
            this.userId = userId;
        }
        @Override
        public void onClick(View view) {

            // Only reacts when attached to the avatar view; the id check ignores any other view.
            if(view.getId()==R.id.layout_token_played_item_iv){
                Intent  intent = new Intent(mContext, HostActivity.class);
                intent.putExtra("host_user_id", userId);
                mContext.startActivity(intent);

            }
        }
    }
}
