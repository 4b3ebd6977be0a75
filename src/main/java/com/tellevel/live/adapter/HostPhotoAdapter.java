/*
 * Shows each PicBean's url image in the shared layout_host_item layout with no transform and
 * ic_defualt as the default. The overlay icon is hidden; HostVideoAdapter binds the same layout
 * but shows that icon.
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

public class HostPhotoAdapter extends BGARecyclerViewAdapter<PicBean> {
    Activity activity;
    public HostPhotoAdapter(RecyclerView recyclerView, Activity context) {
        super(recyclerView, R.layout.layout_host_item);
        this.activity=context;
    }

    @Override
    protected void setItemChildListener(BGAViewHolderHelper helper, int viewType) {
        super.setItemChildListener(helper, viewType);
    }

    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, PicBean model) {
        // A null transform is passed, so the photo is not circle-cropped the way the avatars in
        // the other adapters are.
        GlideImageUtil.setPhotoFast(activity, null, model.getUrl()
                , helper.getImageView(R.id.layout_host_item)
                ,R.drawable.ic_defualt);
        // The hide must be explicit because the layout is shared, so no photo row shows the
        // overlay icon.
        helper.getImageView(R.id.layout_host_item_iv).setVisibility(View.GONE);
    }
}
