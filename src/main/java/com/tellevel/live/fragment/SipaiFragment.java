/*
 * Hosts three tabbed list pages, 最热, 最新 and 在线, in one ViewPager with a SlidingTabLayout strip.
 * Each page is backed by its own SipaiSubFragment, built with list type 1, 2 or 3. onCreateView
 * inflates and binds the layout, builds the three page views and their controllers, and wires the
 * adapter and tab strip. It then loads the first page. When a tab is selected,
 * MyOnPageChangeListener turns the page index into a type with getUrlType and asks
 * requestDataByType to load that page's list. Results from started activities are passed to one
 * sub-page according to their request code.
 */
package com.tellevel.live.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.flyco.tablayout.SlidingTabLayout;
import com.tellevel.live.R;
import com.tellevel.live.adapter.HistoryViewPagerAdapter;
import com.tellevel.live.base.BaseActivity;
import com.tellevel.live.base.BaseFragment;
import com.tellevel.live.fragment.view.SipaiSubFragment;
import com.tellevel.live.http.CallBackResult;
import com.tellevel.live.in.UrlRequestCallBack;
import com.tellevel.live.util.Mlog;

import java.util.ArrayList;
import java.util.List;

public class SipaiFragment extends BaseFragment implements UrlRequestCallBack {

	private BaseActivity mContext;

	View tjView;
	View zxView;
	View zrView;

	@Bind (R.id.find_viewPager)
	ViewPager viewPager;
	@Bind (R.id.sliding_tabs)
	SlidingTabLayout sliding_tabs;
	private HistoryViewPagerAdapter pagerAdapter;

	/**
	 * Index of the selected tab. getUrlType derives currentType from it, so the two move together.
	 */
	int currentPage = 0;//默认选择热门的
	/**
	 * Starts at 1 so the first load in onCreateView goes to tjFragment, which matches currentPage
	 * 0.
	 */
	private int currentType = 1;
	private boolean isLoadFinish = false;

	private ArrayList<String> mTitle;
	private ArrayList<View> views;

	SipaiSubFragment tjFragment;
	SipaiSubFragment zxFragment;
	SipaiSubFragment zrFragment;

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup group, final Bundle bundle) {
		isLoadFinish = true;
		View loginView = inflater.inflate(R.layout.fragment_sipai, null);
		// The Bind fields must be filled before initUI, because setViewPager ends in
		// initTabLayout, which uses viewPager and sliding_tabs.
		ButterKnife.bind(this, loginView);
		mContext = (BaseActivity) getActivity();
		initUI();
		ButterKnife.bind(tjFragment, loginView);
		// Only the first tab is loaded here; the other tabs load when they are selected.
		requestDataByType();
		return loginView;
	}

	private void initUI() {
		LayoutInflater mInflater = LayoutInflater.from(mContext);
		tjView = mInflater.inflate(R.layout.layout_found_zx, null);
		zrView = mInflater.inflate(R.layout.layout_found_zx, null);
		zxView = mInflater.inflate(R.layout.layout_found_zx, null);
		// The last argument is the list type that requestDataByType switches on: 1 for the first
		// tab, 2 for the second and 3 for the third.
		tjFragment = new SipaiSubFragment(mContext, this, tjView, 1);
		zrFragment = new SipaiSubFragment(mContext, this, zrView, 2);
		zxFragment = new SipaiSubFragment(mContext, this, zxView, 3);
		setViewPager();
	}


	// 设置viewpager，添加开始页面
	private void setViewPager() {
		if (null == views) {
			views = new ArrayList<View>();
		}
		if (null == mTitle) {
			mTitle = new ArrayList<String>();
		}
		addViewsAndTitle();
	}

	private void initTabLayout() {
		pagerAdapter = new HistoryViewPagerAdapter(views, mTitle);
		viewPager.setAdapter(pagerAdapter);//给ViewPager设置适配器
		viewPager.setCurrentItem(currentPage);//热门
		sliding_tabs.setViewPager(viewPager);
		viewPager.addOnPageChangeListener(new MyOnPageChangeListener());
	}

	/**
	 * The title at index i labels views[i], so 最热 goes with tjView, 最新 with zrView and 在线 with
	 * zxView. Clearing both lists first keeps a repeated call from adding duplicate pages, but
	 * each call also builds a new adapter and adds another page-change listener.
	 */
	public void addViewsAndTitle() {
		if (null == views) {
			views = new ArrayList<View>();
		}
		views.clear();
		mTitle.clear();
		mTitle.add("最热");
		mTitle.add("最新");
		mTitle.add("在线");
		views.add(tjView);
		views.add(zrView);
		views.add(zxView);
		initTabLayout();
	}

	/**
	 * viewpager. 监听器
	 */
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		/**
		 * 这个方法会在屏幕滚动过程中不断被调用。
		 */
		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageSelected(int position) {
			// Example: swiping to the third tab gives position 2, getUrlType returns 3, and
			// zxFragment is asked to load.
			currentPage = position;
			currentType = getUrlType();
			requestDataByType();
			Mlog.e("SipaiFragment", "currentPage = " + currentPage);
		}

	}

	/**
	 * Loads the selected type's list in refresh mode 0 at that sub-page's own zxPage. The request
	 * is skipped when that sub-page's zxInit is already true, and a type outside 1 to 3 does
	 * nothing.
	 */
	private void requestDataByType() {
		Mlog.i("zngy","requestDataByType:"+currentType);
		switch (currentType) {
			case 1:
				if(tjFragment.zxInit != true)
				tjFragment.initFind(0,tjFragment.zxPage, currentType);
				break;
			case 2:
				if(zrFragment.zxInit != true)
				zrFragment.initFind(0,zrFragment.zxPage, currentType);
				break;
			case 3:
				if(zxFragment.zxInit != true)
				zxFragment.initFind(0,zxFragment.zxPage, currentType);
				break;

		}
	}

	/**
	 * Indexes 0, 1 and 2 map to types 1, 2 and 3; any other index falls back to type 1.
	 */
	private synchronized int getUrlType() {
		if (currentPage == 0) {
			return 1;
		} else if (currentPage == 1) {
			return 2;
		} else if (currentPage == 2) {
			return 3;
		}
		return 1;
	}

	/**
	 * Fragment回调
	 *
	 * @param requestCode
	 * @param resultCode
	 * @param data
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only results that carry data and have resultCode 1 are acted on. The returned
		// host_user_id goes to one sub-page's activityResult, picked by requestCode: 0 goes to
		// tjFragment, 1 to zxFragment and 2 to zrFragment.
		if (data != null) {
			Mlog.e("SipaiFragment",
					"requestCode = " + requestCode + ", resultCode = " + resultCode + ", data =" + data.getStringExtra("host_user_id"));
			// 返回
			if (resultCode == 1) {
				String userId = data.getStringExtra("host_user_id");
				if (requestCode == 0) {
					//热门
					tjFragment.activityResult(userId);
				} else if (requestCode == 1) {
					zxFragment.activityResult(userId);
				} else if (requestCode == 2) {
					zrFragment.activityResult(userId);
				}
			}
		}
	}

	@Override
	public void urlRequestStart(Object o) {

	}

	@Override
	public void urlRequest(Object o) {

	}

	@Override
	public void urlRequestEnd(CallBackResult reslt) {
		// Only action 10008 is handled here. A failed result, whether from a refresh (reFresh 0)
		// or a load-more (reFresh 1), shows the short failure toast.
		if (reslt.request_action == 10008) {
			if (reslt.reFresh == 0) {
				if (reslt.code) {
					List userList = (List) reslt.obj;
				} else {
					showShortToast(mContext, faild_load);
				}
			} else if (reslt.reFresh == 1) {
				if (reslt.code) {
					List onlineList = (List) reslt.obj;
				} else {
					showShortToast(mContext, faild_load);
				}
			}
		}
	}

	@Override
	public void urlRequestException(CallBackResult result) {

	}

	@Override
	public void urlRequestAbort(Object o) {

	}
}
