/*
 * Backs a swipeable pager of full-size photos. Each page inflates item_album_big and has Glide
 * load the PicBean URL into its PhotoView. A tap on a page is reported to an optional
 * PageClickListener. The adapter keeps the list reference it is given, so the page count follows
 * that list.
 */
package com.tellevel.live.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.tellevel.live.R;
import com.tellevel.live.bean.PicBean;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;

public class AlbumItemBigAdapter extends PagerAdapter {

	private Context mContext;

	private List<PicBean> picBeen = new ArrayList<PicBean>();

	public AlbumItemBigAdapter(Context mContext, List<PicBean> picBeen) {
		this.mContext = mContext;
		this.picBeen = picBeen;
	}

	public interface PageClickListener{
		void onPageClick(View view);
	}

	/**
	 * This is read at tap time, not when the page is built, so a listener set after pages already
	 * exist still receives their taps; null means taps are ignored.
	 */
	private PageClickListener mListener;

	public void setPageClickListener(PageClickListener listener){
		this.mListener = listener;
	}
	
	@Override
	public int getCount() {
		return picBeen.size();
	}

	/**
	 * The page view itself is the key returned by instantiateItem, so identity comparison is
	 * enough to match them.
	 */
	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// Inflated without a parent, so the layout's root parameters are not applied; addView then
		// gives the page the container's default parameters.
		View view = LayoutInflater.from(mContext).inflate(
				R.layout.item_album_big, null);
		PhotoView photoView = (PhotoView) view.findViewById(R.id.item_imageview);
		Glide.with(mContext)
				.load(picBeen.get(position).getUrl())
				.into(photoView);
		container.addView(view);

		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(mListener!=null){
					mListener.onPageClick(view);
				}
			}
		});

		return view;
	}

	/**
	 * The view must be removed here, because instantiateItem added it to the container and the
	 * pager does not drop it on its own.
	 */
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
