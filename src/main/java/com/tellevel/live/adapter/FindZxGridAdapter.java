/*
 * Binds UserDo cards for the layout_found_zx_ls grid: name, age, address, per-minute price,
 * rating, online state, sex icon, cover image, verification tab and a tag label. Three views on
 * each card get a VideoClickListener for that user. The status text colors are applied only while
 * the Fragment is added.
 */
package com.tellevel.live.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.tellevel.live.R;
import com.tellevel.live.bean.UserDo;
import com.tellevel.live.listener.VideoClickListener;
import com.tellevel.live.util.glide.GlideImageUtil;

public class FindZxGridAdapter extends BGARecyclerViewAdapter<UserDo> {

	Fragment activity;
	Context mContext;

	public FindZxGridAdapter(RecyclerView recyclerView, Fragment activity, Context mContext) {
		super(recyclerView, R.layout.layout_found_zx_ls);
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
		if (ud != null) {
			helper.getTextView(R.id.layout_found_zr_ls_tv_name).setText(ud.getNick());
			helper.getTextView(R.id.layout_found_zr_ls_tv_age).setText(ud.getAge() + "");
			helper.getTextView(R.id.layout_found_zr_ls_tv_address).setText("".equals(ud.getAddress()) ? "未知" : ud.getAddress());
			// The price label may be written twice. A price of 30 shows "30币/分钟", while 0 first
			// becomes "0币/分钟" and is then replaced by 免费.
			helper.getTextView(R.id.layout_found_zr_ls_tv_price).setText(ud.getPrice() + "币/分钟");

			if (ud.getPrice() == 0) {
				helper.getTextView(R.id.layout_found_zr_ls_tv_price).setText("免费");
			}

			// Price is hidden for sex 1 and shown for any other value; sex 1 is also the only
			// value that gets the male icon further down.
			if (ud.getSex() == 1) {
				helper.getTextView(R.id.layout_found_zr_ls_tv_price).setVisibility(View.GONE);
			} else {
				helper.getTextView(R.id.layout_found_zr_ls_tv_price).setVisibility(View.VISIBLE);
			}

			// A good rate of 95 renders as "好评率:95%"; the value is printed unscaled.
			helper.getTextView(R.id.layout_found_zr_ls_tv_jt).setText("好评率:" + ud.getGood_perceng() + "%");

			helper.getView(R.id.layout_found_zr_ls_iv_fm_rl).setOnClickListener(new VideoClickListener(mContext, activity.getActivity(), ud));
			helper.getView(R.id.layout_found_zr_ls_iv_sp_2).setOnClickListener(new VideoClickListener(mContext, activity.getActivity(), ud));
			helper.getView(R.id.ll_user_info).setOnClickListener(new VideoClickListener(mContext, activity.getActivity(), ud));

			// sp is hidden and sp_2 shown on every bind, so the online state icon is set on sp_2.
			helper.getView(R.id.layout_found_zr_ls_iv_sp).setVisibility(View.GONE);
			helper.getView(R.id.layout_found_zr_ls_iv_sp_2).setVisibility(View.VISIBLE);

			// States 2 and 3 both render as busy and 1 as online. Any other value shows the layout's
			// call icon and no text.
			if (ud.getOnline() == 2) {
				//busy
				helper.getImageView(R.id.layout_found_zr_ls_iv_sp_2).setImageResource(R.drawable.video_call_offline);
				helper.getTextView(R.id.tv_state).setText("忙碌");
				// The label text is set regardless, but its color only while the Fragment is
				// attached to its activity.
				if (activity.isAdded()) {
					helper.getTextView(R.id.tv_state).setTextColor(mContext.getResources().getColor(R.color.gray_66));
				}
			} else if (ud.getOnline() == 3) {
				helper.getImageView(R.id.layout_found_zr_ls_iv_sp_2).setImageResource(R.drawable.video_call_offline);
				helper.getTextView(R.id.tv_state).setText("忙碌");
				if (activity.isAdded()) {
					helper.getTextView(R.id.tv_state).setTextColor(mContext.getResources().getColor(R.color.gray_66));
				}
			} else if (ud.getOnline() == 1) {
				//online
				helper.getImageView(R.id.layout_found_zr_ls_iv_sp_2).setImageResource(R.drawable.video_call_normal_selector);
				helper.getTextView(R.id.tv_state).setText("在线");
				if (activity.isAdded()) {
					helper.getTextView(R.id.tv_state).setTextColor(mContext.getResources().getColor(R.color.dialog_leave_tv));
				}
			} else {
				helper.getImageView(R.id.layout_found_zr_ls_iv_sp_2).setImageResource(R.drawable.video_call_normal_selector);
				helper.getTextView(R.id.tv_state).setText("");
			}


			if (ud.getSex() == 1) {
				helper.getImageView(R.id.iv_sex).setImageResource(R.drawable.icon_man02);
			} else {
				helper.getImageView(R.id.iv_sex).setImageResource(R.drawable.icon_woman02);
			}

			// The cover is loaded with the Fragment's context, and find_hot_item_default_bg is
			// passed for both default slots.
			GlideImageUtil.setImage(activity.getContext(), ud.getFace(), helper.getImageView(R.id.layout_found_zr_ls_iv_fm),R.drawable.find_hot_item_default_bg,R.drawable.find_hot_item_default_bg);

			// The verification tab shows only for isUser 8.
			helper.getView(R.id.verify_tab).setVisibility(ud.getIsUser() == 8 ? View.VISIBLE : View.GONE);


			// TextUtils.isEmpty treats null and "" alike, so either one hides the tag label.
			if (!TextUtils.isEmpty(ud.getTag())) {
				helper.getTextView(R.id.type).setVisibility(View.VISIBLE);
				helper.getTextView(R.id.type).setText(ud.getTag());
			} else {
				helper.getTextView(R.id.type).setVisibility(View.GONE);
			}
		}
	}

}
