/*
 * Binds EvaluateBean comments into item_host_comment rows. Each row gets the nickname, the age
 * with a sex icon beside it, the creation time, the address, the comment text, a star rating and a
 * circular avatar. Each call to fillData rewrites every field of the recycled row, so no value
 * carries over from an earlier item.
 */
package com.tellevel.live.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.tellevel.live.R;
import com.tellevel.live.bean.EvaluateBean;
import com.tellevel.live.util.glide.GlideCircleTransform;
import com.tellevel.live.util.glide.GlideImageUtil;
import com.tellevel.live.view.StarBar;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 全部评论列表
 * 
 */

public class AllEvaluateAdapter extends BGARecyclerViewAdapter<EvaluateBean>{
	/**
	 * Used to get the sex drawables and as the context for avatar loading.
	 */
	Activity activity;
	public AllEvaluateAdapter(RecyclerView recyclerView, Activity activity) {
		super(recyclerView, R.layout.item_host_comment);
		this.activity=activity;
	}

	@Override
	protected void setItemChildListener(BGAViewHolderHelper helper, int viewType) {
		super.setItemChildListener(helper, viewType);
		
	}
	
	@Override
	protected void fillData(BGAViewHolderHelper helper, int position,EvaluateBean model) {
		helper.getTextView(R.id.nick).setText(model.getNick());
		helper.getTextView(R.id.tv_sex).setText(model.getAge()+"");
		// create_time is read as epoch milliseconds by Date; for example, a value for an evening
		// time prints as "yyyy-MM-dd HH:mm", such as 2 digits each for the hour and minute, in the
		// device locale and time zone.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
		String time = format.format(new Date(model.getCreate_time()));
		helper.getTextView(R.id.time).setText(time+"");
		helper.getTextView(R.id.tv_address).setText(model.getAddress());
		helper.getTextView(R.id.item_all_evaluate_comment).setText(model.getText());
		((StarBar) helper.getView(R.id.starBar)).setStarMark(model.getStart());
		((StarBar) helper.getView(R.id.starBar)).setTouchAble(false);
		
		// Only sex 1 gets the male icon; 0 or any other value falls to the female icon. Both
		// branches set a drawable so that a recycled row never keeps the previous item's icon.
		if(model.getSex()==1){
			Drawable drawable = activity.getResources().getDrawable(R.drawable.text_sex_male_bg);
			// setCompoundDrawables draws using the drawable's own bounds, so without this call the
			// icon would have zero size and not appear.
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight()); 
			helper.getTextView(R.id.tv_sex).setCompoundDrawables(drawable, null, null, null);
			helper.getTextView(R.id.tv_sex).setCompoundDrawablePadding(2);
		}else{
			Drawable drawable = activity.getResources().getDrawable(R.drawable.text_sex_female_bg);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight()); 
			helper.getTextView(R.id.tv_sex).setCompoundDrawables(drawable, null, null, null);
			helper.getTextView(R.id.tv_sex).setCompoundDrawablePadding(2);
		}
		// The circle transform crops the face image round, and ic_defualt is passed as the
		// fallback resource.
		GlideImageUtil.setPhotoFast(activity,new GlideCircleTransform(activity), model.getFace(), helper.getImageView(R.id.face), R.drawable.ic_defualt);
	}

}
