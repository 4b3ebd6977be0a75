/*
 * Lists the user's videos (CallBean) with view count, income and cover image, and opens the video
 * player when the cover is tapped. The chosen video id is handed over through PropertiesUtil
 * storage rather than through the intent.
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

public class MyTokeneAdapter extends BGARecyclerViewAdapter<CallBean> {
     Activity activity;
    public MyTokeneAdapter(RecyclerView recyclerView,Activity activity) {
        super(recyclerView, R.layout.layout_token_play_item);
        this.activity = activity;
    }
    @Override
    protected void setItemChildListener(BGAViewHolderHelper helper, int viewType) {
        super.setItemChildListener(helper, viewType);
    }

    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, CallBean model) {
        // View count goes to the tv_time id and income to the tv_price id.
        helper.getTextView(R.id.layout_token_play_item_tv_time).setText(""+model.getVideoViewTimes());
        helper.getTextView(R.id.layout_token_play_item_tv_price).setText(""+model.getVideoIncome());
        GlideImageUtil.setPhotoFast(activity, null, model.getVideoCover(), helper.getImageView(R.id.layout_token_play_item_iv),R.drawable.ic_defualt);

        helper.getView(R.id.layout_token_play_item_iv).setOnClickListener( new MyonClickListen(model.getVideoId()));


    }

    class MyonClickListen implements View.OnClickListener {

        /**
         * Kept per listener so each row opens its own video even after views are recycled and
         * rebound with a new listener.
         */
        private long videoId;
        public MyonClickListen(long videoId){

            this.videoId = videoId;
        }
        @Override
        public void onClick(View view) {

            if(view.getId()==R.id.layout_token_play_item_iv){

                Intent  intent = new Intent(mContext, NewPlayVideoActivity.class);
                // The id must be stored before startActivity because the intent carries no extras;
                // it is saved as a decimal string, e.g. 42L becomes "42".
                PropertiesUtil.getInstance().setString(PropertiesUtil.SpKey.NEED_PLAY_VIDEO_ID,String.valueOf(videoId));
                mContext.startActivity(intent);
            }


        }
    }

}
