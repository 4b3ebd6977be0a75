/*
 * Lists call records in layout_call_log_make_item rows. Each row shows the other party's nickname,
 * the price, the talk time in seconds, the call date and a circular avatar. Tapping the avatar
 * opens HostActivity for that party.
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

/**
 * 通话记录
 * 
 */

public class CallLogAdapter extends BGARecyclerViewAdapter<CallBean>{
	Activity activity;
	public CallLogAdapter(RecyclerView recyclerView, Activity activity) {
		super(recyclerView, R.layout.layout_call_log_make_item);
		this.activity=activity;
	}

	@Override
	protected void setItemChildListener(BGAViewHolderHelper helper, int viewType) {
		super.setItemChildListener(helper, viewType);
		
	}
	
	@Override
	protected void fillData(BGAViewHolderHelper helper, int position,CallBean model) {
		helper.getTextView(R.id.layout_call_log_make_item_tv_name).setText(model.getNick());
		helper.getTextView(R.id.layout_call_log_make_item_tv_price).setText(model.getPrice()+"");
		// Talk time is shown as raw seconds, so 75 shows "75秒" and is not split into minutes.
		helper.getTextView(R.id.layout_call_log_make_item_tv_time).setText(model.getTalkTime()+"秒");
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
		String time = format.format(new Date(model.getCreateTime()));
		helper.getTextView(R.id.layout_call_log_make_item_tv_time_2).setText(time+"");
		
		GlideImageUtil.setPhotoFast(activity,new GlideCircleTransform(activity), model.getFace(), helper.getImageView(R.id.layout_call_log_make_item_iv), R.drawable.ic_defualt);
		// A new listener is attached on every bind, so a recycled row always opens the user of the
		// item it currently shows.
		helper.getView(R.id.layout_call_log_make_item_iv).setOnClickListener(new MyonClickListen(model.getUserId()+""));
	}

	
	/**
	 * mContext here comes from the base adapter, and it is the context used to launch
	 * HostActivity.
	 */
	class MyonClickListen implements View.OnClickListener{
		
		private String userId;

		public MyonClickListen(String userId) {
			this.userId=userId;
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.layout_call_log_make_item_iv:
				Intent intent=new Intent(mContext,HostActivity.class);
				// The user id is passed as a String under "host_user_id", so the receiving screen
				// must read it as a string extra.
				intent.putExtra("host_user_id", userId);
				mContext.startActivity(intent);
				break;
			default:
				break;
			}
		}
		
	}

}
