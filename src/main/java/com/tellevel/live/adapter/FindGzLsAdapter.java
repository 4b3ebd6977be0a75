/*
 * Binds UserDo rows for the layout_found_gz_ls list: name, age with a sex badge, up to three
 * comment tags, signature, a verification marker, an online status icon with label, and a circular
 * avatar. The avatar and the status icon each get a VideoClickListener built for the row's user,
 * which needs the host activity reached through the Fragment. The tag views are reset on each bind
 * because rows are recycled between users.
 */
package com.tellevel.live.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.tellevel.live.R;
import com.tellevel.live.bean.UserDo;
import com.tellevel.live.listener.VideoClickListener;
import com.tellevel.live.util.glide.GlideCircleTransform;
import com.tellevel.live.util.glide.GlideImageUtil;

public class FindGzLsAdapter extends BGARecyclerViewAdapter<UserDo> {

	/**
	 * The Fragment supplies the host activity for the click listeners and the resources for the
	 * sex badge, and it is passed to GlideImageUtil for the avatar.
	 */
	Fragment activity;
	Context mContext;
	public FindGzLsAdapter(RecyclerView recyclerView, Fragment activity,Context mContext) {
		super(recyclerView, R.layout.layout_found_gz_ls);
		this.activity = activity;
		this.mContext = mContext;
	}

	@Override
	protected void setItemChildListener(BGAViewHolderHelper helper, int viewType) {
		super.setItemChildListener(helper, viewType);
	}

	/**
	 * 填充列表项子控件
	 */
	@Override
	protected void fillData(BGAViewHolderHelper helper, int position, final UserDo ud) {
		helper.getTextView(R.id.layout_found_gz_ls_tv_name).setText(ud.getNick());
		helper.getTextView(R.id.layout_found_gz_ls_tv_age).setText(ud.getAge()+"");

		// All three tag views are hidden first so a recycled row drops the previous user's tags;
		// the loop re-shows only those it fills.
		helper.getTextView(R.id.layout_found_gz_ls_tv_tag1).setVisibility(View.INVISIBLE);
		helper.getTextView(R.id.layout_found_gz_ls_tv_tag2).setVisibility(View.INVISIBLE);
		helper.getTextView(R.id.layout_found_gz_ls_tv_tag3).setVisibility(View.INVISIBLE);

		// 标签以分号分隔，最多显示前三个
		String tag = ud.getComment_tag();
		if(tag != null && !tag.equals("")){
			// split drops trailing empty strings. For example, "a;b;c;d" fills tags 1-3 with a, b
			// and c and ignores d, while "a;" yields just ["a"] and shows tag1 only.
			String[] tags = tag.split(";");
			for(int i=0;i<tags.length;i++){
				if(i==0){
					helper.getTextView(R.id.layout_found_gz_ls_tv_tag1).setVisibility(View.VISIBLE);
					helper.getTextView(R.id.layout_found_gz_ls_tv_tag1).setText(tags[i]);
				}else if(i ==1){
					helper.getTextView(R.id.layout_found_gz_ls_tv_tag2).setVisibility(View.VISIBLE);
					helper.getTextView(R.id.layout_found_gz_ls_tv_tag2).setText(tags[i]);
				}else if(i == 2){
					helper.getTextView(R.id.layout_found_gz_ls_tv_tag3).setVisibility(View.VISIBLE);
					helper.getTextView(R.id.layout_found_gz_ls_tv_tag3).setText(tags[i]);
				}

			}
			// tag0 is the alternative view, shown only when the user has no tag string at all.
			helper.getTextView(R.id.layout_found_gz_ls_tv_tag0).setVisibility(View.GONE);
		}else{
			helper.getTextView(R.id.layout_found_gz_ls_tv_tag0).setVisibility(View.VISIBLE);
		}

		helper.getTextView(R.id.layout_found_gz_ls_tv_bq).setText(ud.getSign());
		// Two separate listener instances are made for the same user, one per view.
		helper.getImageView(R.id.layout_found_gz_ls_iv_icon).setOnClickListener(new VideoClickListener(mContext, activity.getActivity(), ud));
		helper.getImageView(R.id.iv_video_state).setOnClickListener(new VideoClickListener(mContext, activity.getActivity(), ud));

		// The marker appears only for isUser 8; every other value hides it.
		helper.getView(R.id.layout_found_gz_ls_tv_rz).setVisibility(ud.getIsUser()==8? View.VISIBLE:View.GONE);
		if (ud != null) {
			// Sex 1 gets the male badge; 0 and any other value get the female one. setBounds is
			// needed because setCompoundDrawables draws with the drawable's existing bounds rather
			// than its intrinsic size.
			if (ud.getSex() == 1) {
				Drawable drawable = activity.getResources().getDrawable(
						R.drawable.text_sex_male_bg);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(),
						drawable.getMinimumHeight());
				helper.getTextView(R.id.layout_found_gz_ls_tv_age).setCompoundDrawables(drawable,
						null, null, null);
				helper.getTextView(R.id.layout_found_gz_ls_tv_age).setCompoundDrawablePadding(5);
			} else {
				Drawable drawable = activity.getResources().getDrawable(
						R.drawable.text_sex_female_bg);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(),
						drawable.getMinimumHeight());
				helper.getTextView(R.id.layout_found_gz_ls_tv_age).setCompoundDrawables(drawable,
						null, null, null);
				helper.getTextView(R.id.layout_found_gz_ls_tv_age).setCompoundDrawablePadding(5);
			}
		}

		// States 2 and 3 both render as busy and 1 as online. Any other value shows the layout's call icon
		// and no text.
		if(ud.getOnline()==2){
			//busy
			helper.getImageView(R.id.iv_video_state).setImageResource(R.drawable.video_call_normal_press33);
			helper.getTextView(R.id.tv_state).setText("忙碌");
			helper.getTextView(R.id.tv_state).setTextColor(mContext.getResources().getColor(R.color.gray_66));
		}else if(ud.getOnline()==3){
			helper.getImageView(R.id.iv_video_state).setImageResource(R.drawable.video_call_normal_press33);
			helper.getTextView(R.id.tv_state).setText("忙碌");
			helper.getTextView(R.id.tv_state).setTextColor(mContext.getResources().getColor(R.color.gray_66));
		}else if(ud.getOnline()==1){
			//online
			helper.getImageView(R.id.iv_video_state).setImageResource(R.drawable.video_call_normal_selector33);
			helper.getTextView(R.id.tv_state).setText("在线");
			helper.getTextView(R.id.tv_state).setTextColor(mContext.getResources().getColor(R.color.dialog_leave_tv));
		}else{
			helper.getImageView(R.id.iv_video_state).setImageResource(R.drawable.video_call_normal_selector33);
			helper.getTextView(R.id.tv_state).setText("");
		}
		// The avatar is loaded last, circle-cropped, with find_hot_item_default_icon as its
		// default.
		GlideImageUtil.setPhotoFast(activity,new GlideCircleTransform(mContext), ud.getFace(), helper.getImageView(R.id.layout_found_gz_ls_iv_icon), R.drawable.find_hot_item_default_icon);
	}

}
