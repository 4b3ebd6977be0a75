/*
 * Renders the call history in item_callhistory rows. The sign of the price decides the direction
 * icon, the text color, the amount unit and whether a duration is shown. The row also shows the
 * nickname and the creation time. Times are shown relative to today or yesterday when they are
 * recent.
 */
package com.tellevel.live.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.tellevel.live.R;
import com.tellevel.live.bean.CallBean;
import com.tellevel.live.fragment.FindMainFragment;
import com.tellevel.live.util.glide.GlideCircleTransform;
import com.tellevel.live.util.glide.GlideImageUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CalltHistoryAdapter extends BGARecyclerViewAdapter<CallBean>{
	Activity activity;
	public CalltHistoryAdapter(RecyclerView recyclerView,Activity activity) {
		super(recyclerView, R.layout.item_callhistory);
		this.activity=activity;
	}

	@Override
	protected void fillData(BGAViewHolderHelper helper, int position,CallBean model) {
		// The avatar is cropped round, and ic_defualt is passed as the fallback image.
		GlideImageUtil.setPhotoFast(activity,new GlideCircleTransform(mContext), model.getFace(), helper.getImageView(R.id.layout_token_played_item_iv), R.drawable.ic_defualt);
//		获取当前的类别，去设置字体颜色和图标
		if(model.getPrice()<0){
			// A negative price uses the up icon and gray text with the signed coin amount, so -5
			// shows "-5币".
			helper.getImageView(R.id.callhistory_item_type_img).setImageDrawable(mContext.getResources().getDrawable(R.drawable.callhistory_up));
			helper.getTextView(R.id.layout_token_play_item_tv_pricecount).setTextColor(mContext.getResources().getColor(R.color.gift_textgray));
			helper.getTextView(R.id.layout_token_play_item_tv_pricecount).setText(model.getPrice()+"币");
			helper.getTextView(R.id.tv_taketiem).setText(talkTimeFormat(model.getTalkTime()));
		}else if(model.getPrice()>0){
			helper.getImageView(R.id.callhistory_item_type_img).setImageDrawable(mContext.getResources().getDrawable(R.drawable.callhistory_down));
			helper.getTextView(R.id.layout_token_play_item_tv_pricecount).setTextColor(mContext.getResources().getColor(R.color.gift_textpink));
			// A positive price is multiplied by 10 and shown as points, so a price of 3 shows
			// "30积分".
			int k  = (model.getPrice()*10);
			helper.getTextView(R.id.layout_token_play_item_tv_pricecount).setText(k+"积分");
			helper.getTextView(R.id.tv_taketiem).setText(talkTimeFormat(model.getTalkTime()));
		}else if(model.getPrice() == 0){
			// A zero price shows "0币" with the down icon, and "未接通" replaces the talk time.
			helper.getImageView(R.id.callhistory_item_type_img).setImageDrawable(mContext.getResources().getDrawable(R.drawable.callhistory_down));
			helper.getTextView(R.id.layout_token_play_item_tv_pricecount).setTextColor(mContext.getResources().getColor(R.color.gift_textpink));
			helper.getTextView(R.id.layout_token_play_item_tv_pricecount).setText(0+"币");
			helper.getTextView(R.id.tv_taketiem).setText("未接通");
		}
		
		helper.getTextView(R.id.layout_token_play_item_tv_giftnick).setText(model.getNick());
		helper.getTextView(R.id.layout_token_play_item_tv_time).setText(dateFormat(model.getCreateTime()));
		
	}
	
	/**
	 * Durations up to and including 60 stay in seconds, so 60 gives "60秒". Longer durations split
	 * into minutes and seconds, so 125 gives 2 and 5, shown as "2分5秒".
	 */
	private String talkTimeFormat(long time){
		if(time <=60){
			return time+"秒";
		}else {
			int second = (int)time%60;
			long min = time/60;
			return min+"分"+second+"秒";
		}
		
	}
	
	/**
	 * Times that FindMainFragment treats as today or yesterday get a word prefix plus HH:mm, such
	 * as "今天" followed by the hour and minute. All other times print as the full yyyy-MM-dd HH:mm
	 * in the device locale.
	 */
	private String dateFormat(long time){
		if (FindMainFragment.IsToday(time)) {
			SimpleDateFormat hour = new SimpleDateFormat("HH:mm", Locale.getDefault());
			String h = hour.format(new Date(time));
			return new String("今天" + h);
		}
		if (FindMainFragment.IsYesterday(time)) {
			SimpleDateFormat hour = new SimpleDateFormat("HH:mm", Locale.getDefault());
			String h = hour.format(new Date(time));
			return new String("昨天" + h);
		}
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
		String dateString = format.format(new Date(time));
		return dateString;
	}
	
	@Override
	protected void setItemChildListener(BGAViewHolderHelper helper, int viewType) {
		super.setItemChildListener(helper, viewType);
		
		
	}

}
