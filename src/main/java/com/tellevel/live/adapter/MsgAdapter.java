/*
 * Binds message rows (SPBean) into the list: sender nickname, message text and a circular avatar
 * loaded through GlideImageUtil, with ic_defualt passed as the default image.
 */
package com.tellevel.live.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.tellevel.live.R;
import com.tellevel.live.base.MyApplication;
import com.tellevel.live.bean.SPBean;
import com.tellevel.live.util.glide.GlideCircleTransform;
import com.tellevel.live.util.glide.GlideImageUtil;

public class MsgAdapter extends BGARecyclerViewAdapter<SPBean> {

    Fragment activity;
    Context mContext;
    public MsgAdapter(RecyclerView recyclerView, Fragment activity, Context mContext) {
        super(recyclerView, R.layout.fragment_messge_main_adpter);
        this.activity = activity;
        this.mContext = mContext;
    }

    /**
     * Adds nothing to the base class; child click listeners are whatever the base adapter sets up.
     */
    @Override
    protected void setItemChildListener(BGAViewHolderHelper helper, int viewType) {
        super.setItemChildListener(helper, viewType);
    }

    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, SPBean model) {
        helper.getTextView(R.id.fragment_message_adapter_name).setText(model.getNick());
        // Concatenating with an empty string turns any value into text; a null text shows as the
        // word null.
        helper.getTextView(R.id.fragment_message_adapter_msg).setText("" + model.getText());
        // The circle transform is built from the application context while loading is tied to the
        // fragment.
        GlideImageUtil.setPhotoFast(activity, new GlideCircleTransform(MyApplication.context),
                model.getFace(), helper.getImageView(R.id.fragment_message_adapter_icon), R.drawable.ic_defualt);
    }
}
