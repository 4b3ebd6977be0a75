/*
 * Binds each PicBean's cover image into the same layout_host_item layout used by HostPhotoAdapter,
 * with ic_defualt as the default. This adapter always shows the overlay icon that the photo
 * adapter hides.
 */
package com.tellevel.live.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.tellevel.live.R;
import com.tellevel.live.bean.PicBean;
import com.tellevel.live.util.glide.GlideImageUtil;

public class HostVideoAdapter extends BGARecyclerViewAdapter<PicBean> {
    Activity activity;
    public HostVideoAdapter(RecyclerView recyclerView, Activity context) {
        super(recyclerView, R.layout.layout_host_item);
        this.activity=context;
    }

    @Override
    protected void setItemChildListener(BGAViewHolderHelper helper, int viewType) {
        super.setItemChildListener(helper, viewType);
    }

    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, PicBean item) {
        // Loads getCover() rather than getUrl(), without a transform.
        GlideImageUtil.setPhotoFast(activity, null, item.getCover(), helper.getImageView(R.id.layout_host_item),R.drawable.ic_defualt);
        // Set visible on every bind, so every row of this adapter carries the overlay icon.
        helper.getImageView(R.id.layout_host_item_iv).setVisibility(View.VISIBLE);
    }
}
