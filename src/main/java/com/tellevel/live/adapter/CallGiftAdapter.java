/*
 * Shows each gift in item_videocall_gift as only a circular icon loaded from its picture URL, with
 * nothing else bound per row.
 */
package com.tellevel.live.adapter;

import android.support.v7.widget.RecyclerView;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.tellevel.live.R;
import com.tellevel.live.base.BaseActivity;
import com.tellevel.live.bean.GiftBean;
import com.tellevel.live.util.glide.GlideCircleTransform;
import com.tellevel.live.util.glide.GlideImageUtil;

public class CallGiftAdapter extends BGARecyclerViewAdapter<GiftBean>{
	BaseActivity activity;
	public CallGiftAdapter(RecyclerView recyclerView, BaseActivity activity) {
		super(recyclerView, R.layout.item_videocall_gift);
		this.activity=activity;
	}

	@Override
	protected void setItemChildListener(BGAViewHolderHelper helper, int viewType) {
		super.setItemChildListener(helper, viewType);
	}
	
	@Override
	protected void fillData(BGAViewHolderHelper helper, int position,GiftBean model) {
		// call_gift_checked is passed as the fallback image for rows whose picture cannot be
		// loaded.
		GlideImageUtil.setPhotoFast(activity, new GlideCircleTransform(activity), model.getPicUrl(), helper.getImageView(R.id.iv_gift_icon), R.drawable.call_gift_checked);
	}

}
