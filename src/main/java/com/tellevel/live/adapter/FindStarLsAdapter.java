/*
 * Ranks UserDo entries: the first three users are drawn into a header view, and the rest fill
 * item_found_star rows numbered from 4. setDataList supplies the header's data and must run before
 * addHeaderView. fillData, driven by the base adapter's own data, hides rows 0-2, which matches
 * the header only when both hold the same ordered list. Every avatar gets a MyonClickListen that
 * calls Utils.gotoHostActivityForResult with the user's id. setCrownState maps the online code to
 * a background drawable.
 */
package com.tellevel.live.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.tellevel.live.R;
import com.tellevel.live.bean.UserDo;
import com.tellevel.live.util.DensityUtil;
import com.tellevel.live.util.Utils;
import com.tellevel.live.util.glide.GlideCircleBorderTransform;
import com.tellevel.live.util.glide.GlideCircleTransform;
import com.tellevel.live.util.glide.GlideImageUtil;

import java.util.List;

public class FindStarLsAdapter extends BGARecyclerViewAdapter<UserDo> {
	Fragment activity;
	Context mContext;
	/**
	 * Used only to fill the header and held by reference; it is null until setDataList runs.
	 */
	List<UserDo> dataList;

	public FindStarLsAdapter(RecyclerView recyclerView, Fragment activity, Context mContext) {
		super(recyclerView, R.layout.item_found_star);
		this.activity = activity;
		this.mContext = mContext;
	}

	public void setDataList(List<UserDo> dataList) {
		this.dataList = dataList;
	}

	@Override
	protected void setItemChildListener(BGAViewHolderHelper helper, int viewType) {
		super.setItemChildListener(helper, viewType);
	}

	/**
	 * 头部显示前三名
	 */
	@Override
	public void addHeaderView(View headerView) {
		// With fewer than three users nothing in the header is filled, yet the header is still
		// added by the super call at the end.
		if (dataList != null && dataList.size() > 0) {
			if (dataList.size() >= 3) {
				UserDo firstUser = dataList.get(0);
				UserDo secondUser = dataList.get(1);
				UserDo thirdUser = dataList.get(2);
				ImageView firstimgface = (ImageView) headerView.findViewById(R.id.first_star_face);
				firstimgface.setOnClickListener(new MyonClickListen(firstUser));
				// One border transform (green_yellow, 3dp converted to pixels) is shared by all
				// three header avatars.
				GlideCircleBorderTransform transform = new GlideCircleBorderTransform(mContext, R.color.green_yellow, DensityUtil.dip2px(mContext, 3));
				GlideImageUtil.setPhoto(activity, transform, firstUser.getFace(), firstimgface, R.drawable.find_hot_item_default_icon, R.drawable.find_hot_item_default_icon);
				((TextView) headerView.findViewById(R.id.first_star_nick)).setText(firstUser.getNick());
				// setCrownState may rewrite this user's online value from 0 to 1 as a side effect.
				setCrownState(firstUser, (ImageView) headerView.findViewById(R.id.first_star_state));
				((TextView) headerView.findViewById(R.id.first_star_age)).setText(firstUser.getAge() + "");
				((ImageView) headerView.findViewById(R.id.iv_sex_1)).setImageResource(firstUser.getSex() == 0 ? R.drawable.icon_woman02 : R.drawable.icon_man02);
				((TextView) headerView.findViewById(R.id.first_star_address)).setText("".equals(firstUser.getAddress()) ? "未知" : firstUser.getAddress());
				((TextView) headerView.findViewById(R.id.first_star_count)).setText(firstUser.getStarsize() + "");

				ImageView secondimgface = (ImageView) headerView.findViewById(R.id.second_star_face);
				secondimgface.setOnClickListener(new MyonClickListen(secondUser));
				GlideImageUtil.setPhoto(activity, transform, secondUser.getFace(), secondimgface, R.drawable.find_hot_item_default_icon, R.drawable.find_hot_item_default_icon);
				((TextView) headerView.findViewById(R.id.second_star_nick)).setText(secondUser.getNick());
				setCrownState(secondUser, (ImageView) headerView.findViewById(R.id.second_star_state));
				((TextView) headerView.findViewById(R.id.second_star_age)).setText(secondUser.getAge() + "");
				((TextView) headerView.findViewById(R.id.second_star_address)).setText("".equals(secondUser.getAddress()) ? "未知" : secondUser.getAddress());
				((ImageView) headerView.findViewById(R.id.iv_sex_3)).setImageResource(secondUser.getSex() == 0 ? R.drawable.icon_woman02 : R.drawable.icon_man02);
				((TextView) headerView.findViewById(R.id.second_star_count)).setText(secondUser.getStarsize() + "");

				ImageView thirdimgface = (ImageView) headerView.findViewById(R.id.third_star_face);
				thirdimgface.setOnClickListener(new MyonClickListen(thirdUser));
				GlideImageUtil.setPhoto(activity, transform, thirdUser.getFace(), thirdimgface, R.drawable.find_hot_item_default_icon, R.drawable.find_hot_item_default_icon);
				((TextView) headerView.findViewById(R.id.third_star_nick)).setText(thirdUser.getNick());
				setCrownState(thirdUser, (ImageView) headerView.findViewById(R.id.third_star_state));
				((ImageView) headerView.findViewById(R.id.iv_sex_2)).setImageResource(thirdUser.getSex() == 0 ? R.drawable.icon_woman02 : R.drawable.icon_man02);
				((TextView) headerView.findViewById(R.id.third_star_age)).setText(thirdUser.getAge() + "");
				((TextView) headerView.findViewById(R.id.third_star_address)).setText("".equals(thirdUser.getAddress()) ? "未知" : thirdUser.getAddress());
				((TextView) headerView.findViewById(R.id.third_star_count)).setText(thirdUser.getStarsize() + "");
			}
		}
		super.addHeaderView(headerView);
	}

	/**
	 * An online value of 0 is written back to the model as 1, so this UserDo reads as online here
	 * and for any later reader of the same object. Values 2 and 3 both get ph_ml and 1 gets ph_kx;
	 * any other value leaves the image's background as it was.
	 */
	private void setCrownState(UserDo user, ImageView img) {
		if (user.getOnline() == 0) {
			user.setOnline(1);
		}
		if (user.getOnline() == 2) {
			img.setBackgroundResource(R.drawable.ph_ml);
		} else if (user.getOnline() == 3) {
			img.setBackgroundResource(R.drawable.ph_ml);
		} else if (user.getOnline() == 1) {
			img.setBackgroundResource(R.drawable.ph_kx);
		}
	}

	/**
	 * 填充列表项子控件
	 */
	@Override
	protected void fillData(BGAViewHolderHelper helper, int position, final UserDo ud) {
		// Positions 0-2 are the header's top three, so their rows are collapsed and binding stops.
		// With ten users, rows 3-9 show ranks 4-10.
		if (position == 0 || position == 1 || position == 2) {
			//隐藏viewGroup
			helper.getView(R.id.item_star_main).setVisibility(View.GONE);
			return;
		} else {
			helper.getView(R.id.item_star_main).setVisibility(View.VISIBLE);
		}


		if (ud != null) {
			helper.getTextView(R.id.layout_found_gz_ls_tv_name).setText(ud.getNick());
			helper.getTextView(R.id.layout_found_gz_ls_tv_age).setText(ud.getAge() + "");
			helper.getImageView(R.id.layout_found_gz_ls_iv_icon).setOnClickListener(new MyonClickListen(ud));
			// In this adapter the marker shows only for isUser 7.
			if (ud.getIsUser() == 7) {
				helper.getView(R.id.layout_found_gz_ls_tv_rz).setVisibility(View.VISIBLE);
			} else {
				helper.getView(R.id.layout_found_gz_ls_tv_rz).setVisibility(View.GONE);
			}
			// The rank is position + 1, so position 3 shows 4 and the numbering continues right
			// after the header's three.
			helper.getTextView(R.id.tv_star_index).setText((position + 1) + "");
			// An empty address shows 未知 (unknown); a null address does not match this test and is
			// passed to setText as is.
			helper.getTextView(R.id.layout_found_gz_ls_tv_add).setText("".equals(ud.getAddress()) ? "未知" : ud.getAddress());
			helper.getTextView(R.id.tv_star_size).setText(ud.getStarsize() + "");
			helper.getImageView(R.id.iv_sex).setImageResource(ud.getSex() == 0 ? R.drawable.icon_woman02 : R.drawable.icon_man02);
			setCrownState(ud, helper.getImageView(R.id.tv_state));

			GlideImageUtil.setPhoto(activity, new GlideCircleTransform(mContext), ud.getFace(), helper.getImageView(R.id.layout_found_gz_ls_iv_icon), R.drawable.find_hot_item_default_icon, R.drawable.find_hot_item_default_icon);
		}
	}

	/**
	 * Each listener captures one user. onClick acts only for the three header face ids and the row
	 * avatar id and ignores any other view.
	 */
	class MyonClickListen implements View.OnClickListener {
		private UserDo user;

		public MyonClickListen(UserDo user) {
			this.user = user;
		}

		@Override
		public void onClick(View v) {
			int vid = v.getId();
			switch (vid) {
				case R.id.first_star_face:
				case R.id.second_star_face:
				case R.id.third_star_face:
				case R.id.layout_found_gz_ls_iv_icon:
					// Passes 2 and the user's id together with the Fragment's host activity.
					Utils.gotoHostActivityForResult(2,user.getUserId(),activity.getActivity());
					break;
			}
		}
	}
}
