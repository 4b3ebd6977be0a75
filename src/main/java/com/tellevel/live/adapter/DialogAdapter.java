/*
 * Shows RecommendBean entries as tiles of name and face. Tapping a tile flips a selection flag
 * kept on the bean itself, so whoever holds the list can read which users were picked. The view's
 * selected state mirrors that flag.
 */
package com.tellevel.live.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.tellevel.live.R;
import com.tellevel.live.bean.RecommendBean;
import com.tellevel.live.util.glide.GlideImageUtil;

public class DialogAdapter extends BGARecyclerViewAdapter<RecommendBean> {

    Activity activity;
    Context mContext;
    public DialogAdapter(RecyclerView recyclerView, Activity activity, Context mContext) {
        super(recyclerView, R.layout.layout_find_zr_recommend_item);
        this.activity = activity;
        this.mContext = mContext;
    }

    @Override
    protected void setItemChildListener(BGAViewHolderHelper helper, int viewType) {
        super.setItemChildListener(helper, viewType);
    }

    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, final RecommendBean model) {

        helper.getTextView(R.id.layout_find_zr_recommend_item_tv).setText(model.getName());
        // No transform is passed, so the face loads uncropped, with ic_defualt passed as the
        // default drawable.
        GlideImageUtil.setPhotoFast(activity,null,model.getFace(),helper.getImageView(R.id.layout_find_zr_recommend_item_iv), R.drawable.ic_defualt);

        // Restoring selection from the model on each bind keeps a recycled tile from showing the
        // highlight of the item it held before.
        helper.getView(R.id.layout_find_zr_recommend_item_rl).setSelected(model.isSelect());
        helper.getView(R.id.layout_find_zr_recommend_item_rl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 切换选中状态
                model.setSelect(!model.isSelect());
                // The model is toggled before the view copies it, so the next bind of this row
                // shows the same state.
                view.setSelected(model.isSelect());
            }
        });
    }

}
