/*
 * Plain RecyclerView adapter that lists UserDo search results: a circular avatar, "ID:" followed
 * by the user id, the nick, and the age with a sex icon. Each row is the full screen width wide
 * and 0.0875 of the screen height tall, using sizes measured once in the constructor. Clicks and
 * long clicks on a row are passed, with the row's position, to the listener given through
 * setListener, so that listener must be set before any row can be tapped.
 */
package com.tellevel.live.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tellevel.live.R;
import com.tellevel.live.bean.UserDo;
import com.tellevel.live.util.glide.GlideCircleTransform;
import com.tellevel.live.util.glide.GlideImageUtil;

import java.util.ArrayList;
import java.util.List;

public class SearchInfoAdapter extends RecyclerView.Adapter{

	public Activity context;
	public LayoutInflater inflater;
	public MyRecycleViewClickListener listener;
	public List<UserDo> list;

	/**
	 * A null list is replaced by an empty one, so getItemCount can always call size; no change is
	 * signalled here, so the caller must notify the adapter itself.
	 */
	public void setData(List<UserDo> data) {
		this.list = data==null?new ArrayList<UserDo>():data;
	}

	public SearchInfoAdapter(Activity context,List<UserDo> data) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.list = data==null?new ArrayList<UserDo>():data;
		// The screen size is read once, from the activity's default display; on a screen 1920 px
		// tall, for example, rows become 168 px tall (1920 × 0.0875).
		DisplayMetrics dm = new DisplayMetrics();
		context.getWindowManager().getDefaultDisplay().getMetrics(dm);
		width = dm.widthPixels;
		height = dm.heightPixels;
	}
	
	public void setListener(MyRecycleViewClickListener listener){
		this.listener = listener;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup,
			int position) {
        View view = inflater.inflate(R.layout.search_item_layout, viewGroup, false);
		// This replaces the inflated root's layout params, so the fixed width and height set here
		// take the place of the ones from the layout file.
		view.setLayoutParams(new RecyclerView.LayoutParams(width, (int) (height * 0.0875)));

		return new MyViewHodler(view);
	}

	@Override
	public void onBindViewHolder(final RecyclerView.ViewHolder mHolder, int position) {
		if (list != null) {
			MyViewHodler hodler = (MyViewHodler)mHolder;
			UserDo ud = list.get(position);
			GlideImageUtil.setPhotoFast(context,new GlideCircleTransform(context),ud.getFace(),hodler.search_item_face, R.drawable.ic_defualt);
			hodler.search_item_id.setText("ID:" + ud.getUserId());
			hodler.search_item_nick.setText(ud.getNick());
			// A sex of 1 selects the male background, and every other value selects the female
			// one; the bounds are set because setCompoundDrawables draws with them.
			if (ud.getSex()==1){
				Drawable drawable = context.getResources().getDrawable(R.drawable.text_sex_male_bg);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				hodler.search_item_sex_age.setCompoundDrawables(drawable, null, null, null);
				hodler.search_item_sex_age.setCompoundDrawablePadding(2);
			}else{
				Drawable drawable = context.getResources().getDrawable(R.drawable.text_sex_female_bg);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				hodler.search_item_sex_age.setCompoundDrawables(drawable, null, null, null);
				hodler.search_item_sex_age.setCompoundDrawablePadding(2);
			}
			// Concatenating with "" gives text; a bare int would be read as a resource id.
			hodler.search_item_sex_age.setText(""+ud.getAge());

		}
	}

	@Override
	public int getItemCount() {
		return list.size();
	}

	class MyViewHodler extends RecyclerView.ViewHolder{
		ImageView search_item_face;
		TextView search_item_nick,search_item_id,search_item_sex_age;

		public MyViewHodler(View itemView) {
			super(itemView);
			search_item_face = (ImageView) itemView.findViewById(R.id.search_item_face);
			search_item_nick = (TextView) itemView.findViewById(R.id.search_item_nick);
			search_item_id = (TextView) itemView.findViewById(R.id.search_item_id);
			search_item_sex_age = (TextView) itemView.findViewById(R.id.search_item_sex_age);
			itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// getPosition is read at click time, so the listener gets the row's position
					// when it was tapped, not when it was bound.
					listener.onItemClick(view, getPosition());
				}
			});
			itemView.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View view) {
					listener.onItemLongClick(view, getPosition());
					// Returns true so the long click is consumed; the boolean that the listener
					// returns is ignored.
					return true;
				}
			});
		}
	}

	public interface MyRecycleViewClickListener {
		void onItemClick(View view, int position);

		boolean onItemLongClick(View view, int position);
	}
    /**
     * Screen width and height in pixels, filled in by the constructor and used for every row's
     * size.
     */
    int width;
	int height;
}
