/*
 * Fills a ListView or similar widget with recommended users from the list passed to the
 * constructor. Each row shows a circular avatar and a nickname. A tap on a row shows a short toast
 * naming the requested user. getView reuses recycled rows through a ViewHolder kept in the view's
 * tag, so findViewById runs only when a row is first inflated.
 */
package com.tellevel.live.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.tellevel.live.R;
import com.tellevel.live.bean.UserDo;
import com.tellevel.live.util.glide.GlideCircleTransform;

import java.util.ArrayList;
import java.util.List;

public class CallRecommendAdapter extends BaseAdapter{

	private List<UserDo> users = new ArrayList<UserDo>();

	private Context mContext;

	public CallRecommendAdapter(Context mContext, List<UserDo> users) {
		this.users = users;
		this.mContext = mContext;
	}

	@Override
	public int getCount() {
		return users.size();
	}

	@Override
	public Object getItem(int position) {
		return users.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids are not stable when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final UserDo user = users.get(position);
		ViewHolder viewHolder;
		// A recycled view already holds a ViewHolder in its tag; only new rows are inflated and
		// looked up.
		if(convertView!=null)
		{
			viewHolder = (ViewHolder) convertView.getTag();
		}else
		{
			LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Passing the parent with false applies the row's layout parameters without attaching
			// the row, because the list attaches it itself.
			convertView = inflater.inflate(R.layout.item_videocall_recommend, parent,false);
			viewHolder = new ViewHolder();
			viewHolder.itemRoot = convertView.findViewById(R.id.item_root);
			viewHolder.ivHeadIcon = (ImageView) convertView.findViewById(R.id.iv_head_icon);
			viewHolder.tvNick = (TextView) convertView.findViewById(R.id.tv_nick);
			viewHolder.ivLink = (ImageView) convertView.findViewById(R.id.iv_link);
			convertView.setTag(viewHolder);
		}
		// ic_launcher is shown if the face fails to load, and crossFade(0) makes the image appear
		// without a visible fade.
		Glide
			.with(mContext)
			.load(user.getFace())
			.centerCrop()
			.error(R.drawable.ic_launcher)
			.crossFade(0)
			.bitmapTransform(new GlideCircleTransform(mContext))
			.into(viewHolder.ivHeadIcon);
		viewHolder.tvNick.setText(user.getNick());
		// The listener is replaced on each call, so a reused row toasts the nickname of its
		// current user.
		viewHolder.itemRoot.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Toast.makeText(mContext,"向"+user.getNick()+"请求连接",Toast.LENGTH_SHORT).show();
			}
		});
		return convertView;
	}


	class ViewHolder
	{
		View itemRoot;
		ImageView ivHeadIcon;
		TextView tvNick;
		ImageView ivLink;
	}
}
