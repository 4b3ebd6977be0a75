/*
 * Backs a ListView-style widget with EvaluateBean comments. Each item_host_comment row shows the
 * nick, the age beside a sex icon, the creation time, a read-only star rating and a circular
 * avatar. A ViewHolder stored as the row's tag lets recycled rows skip the view lookups.
 */
package com.tellevel.live.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.tellevel.live.R;
import com.tellevel.live.base.MyApplication;
import com.tellevel.live.bean.EvaluateBean;
import com.tellevel.live.util.glide.GlideCircleTransform;
import com.tellevel.live.view.StarBar;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class HostCommentsAdapter extends BaseAdapter {
	/**
	 * Stays empty when the constructor receives null, so getCount returns 0; a non-null list is
	 * held by reference.
	 */
	private List<EvaluateBean> mComments = new ArrayList<>();
	private Context mContext;

	public HostCommentsAdapter(Context context, List<EvaluateBean> coments) {
		if (coments != null) {
			this.mComments = coments;
		}
		this.mContext = context;
	}

	@Override
	public int getCount() {
		return mComments.size();
	}

	@Override
	public Object getItem(int position) {
		return mComments.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * Caches the five child views so findViewById runs only when a row is first inflated.
	 */
	class ViewHolder{
		TextView nick;
		TextView sex;
		TextView time;
		StarBar starBar;
		ImageView face;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// The parent is passed for layout parameters but with attach set to false, because the
			// list adds the returned view itself.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_host_comment, parent, false);
			holder = new ViewHolder();
			holder.nick = (TextView) convertView.findViewById(R.id.nick);
			holder.sex = (TextView) convertView.findViewById(R.id.tv_sex);
			holder.time = (TextView) convertView.findViewById(R.id.time);
			holder.starBar = (StarBar) convertView.findViewById(R.id.starBar);
			holder.face = (ImageView) convertView.findViewById(R.id.face);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		EvaluateBean model = mComments.get(position);
		holder.nick.setText(model.getNick());
		holder.sex.setText(model.getAge() + "");
		SimpleDateFormat sdfTime = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
		// The creation time is treated as epoch milliseconds and shown as "yyyy-MM-dd HH:mm".
		String format = sdfTime.format(new Date(model.getCreate_time()));
		holder.time.setText(format);
		holder.starBar.setTouchAble(false);
		holder.starBar.setStarMark(model.getStart());
		Drawable drawable;
		// A sex value of 1 picks the male drawable; any other value, including 0, picks the female
		// one.
		if (model.getSex() == 1) {
			drawable = mContext.getResources().getDrawable(R.drawable.text_sex_male_bg);
			// setCompoundDrawables uses the drawable's existing bounds, so they must be set here
			// or the icon will not draw.
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			holder.sex.setCompoundDrawables(drawable, null, null, null);
			holder.sex.setCompoundDrawablePadding(2);
		}else {
			drawable = mContext.getResources().getDrawable(R.drawable.text_sex_female_bg);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			holder.sex.setCompoundDrawables(drawable, null, null, null);
			holder.sex.setCompoundDrawablePadding(2);
		}
		// The image load is tied to mContext, and a failed load shows ic_defualt. The circle
		// transform is built from the application context.
		Glide.with(mContext)
			.load(model.getFace())
			.transform(new GlideCircleTransform(MyApplication.context))
			.error(R.drawable.ic_defualt)
			.into(holder.face);
		
		return convertView;
	}

}
