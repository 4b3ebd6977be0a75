/*
 * Shows a two-page call history screen: one page lists dialled calls and the other lists answered
 * calls, and each page is a pull-to-refresh RecyclerView with its own list and adapter. onCreate
 * binds the views, inflates both pages into the ViewPager, wires their adapters to the two
 * CallBean lists, then sends one 10011 request for each call type. Replies arrive in
 * urlRequestEnd, which passes successful lists to handleDate. handleDate picks the page by
 * result.tag, replaces that page's list, and shows or hides its line image. Tab clicks and page
 * swipes both update currentPage and recolour the two tab labels.
 */
package com.tellevel.live.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.androidcommon.adapter.BGAOnRVItemClickListener;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.tellevel.live.R;
import com.tellevel.live.adapter.CallLogAdapter;
import com.tellevel.live.adapter.HistoryViewPagerAdapter;
import com.tellevel.live.base.BaseActivity;
import com.tellevel.live.bean.CallBean;
import com.tellevel.live.http.CallBackResult;
import com.tellevel.live.http.HttpDispath;
import com.tellevel.live.http.HttpUtil;
import com.tellevel.live.in.UrlRequestCallBack;
import com.tellevel.live.util.Mlog;
import com.tellevel.live.view.DefineBAGRefreshView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CallLogActivity extends BaseActivity implements
		View.OnClickListener, BGARefreshLayout.BGARefreshLayoutDelegate,
		BGAOnRVItemClickListener, UrlRequestCallBack {

	@Bind(R.id.back)
	ImageView back;

	@Bind(R.id.layout_call_log_viewpage)
	ViewPager viewPager;

	@Bind(R.id.layout_call_log_makecall)
	RelativeLayout layout_call_log_makecall;

	@Bind(R.id.layout_call_log_makecall_tv)
	TextView layout_call_log_makecall_tv;

	@Bind(R.id.layout_call_log_anscall)
	RelativeLayout layout_call_log_anscall;

	@Bind(R.id.layout_call_log_anscall_tv)
	TextView layout_call_log_anscall_tv;

	@Bind(R.id.title_name)
	TextView title_name;

	@Bind(R.id.more)
	TextView more;

	/**
	 * 页卡内容
	 */
	private ArrayList<View> views;
	/**
	 * Tab页面索引
	 */
	int currentPage = 0;
	private HistoryViewPagerAdapter pagerAdapter;

	/**
	 * 拨打记录列表切页
	 */
	View makeCallView;
	private CallLogAdapter callLogAdapter;
	private BGARefreshLayout makeRefreshLayout;
	private RecyclerView makeRecyclerview;
	/**
	 * These values serve as page positions, list tags and header types: 0 selects the dialled-call
	 * page, list and header text, and 1 selects the answered-call ones.
	 */
	public static final int MAKE_CALL_ID = 0;
	public static final int ANS_CALL_ID = 1;

	/**
	 * 接听记录列表切页
	 */
	View ansCallView;
	private CallLogAdapter ansLogAdapter;
	private BGARefreshLayout ansRefreshLayout;
	private RecyclerView ansRecyclerview;
	/**
	 * Holds only the refresh header created last; initMakeCall and initAnsCall each build one and
	 * hand it to their own layout.
	 */
	private DefineBAGRefreshView mDefineBAGRefreshWithLoadView;

	/**
	 * These are the backing lists given to the adapters in initMakeCall and initAnsCall;
	 * handleDate changes them in place, passes them to setData again, then notifies the adapter.
	 */
	ArrayList<CallBean> callBeanArrayList = new ArrayList<CallBean>();
	ArrayList<CallBean> ansCallBeanArrayList = new ArrayList<CallBean>();

	/**
	 * These are found inside the inflated page views by setViewPage, not bound by ButterKnife;
	 * handleDate shows or hides them depending on whether data came back.
	 */
	ImageView layout_call_log_make_line;
	ImageView layout_call_log_anscall_line;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_call_log);
		ButterKnife.bind(this);
		init();
	}

	/**
	 * Order matters: setViewPage inflates makeCallView and ansCallView, which initMakeCall and
	 * initAnsCall then search. Both adapters and refresh layouts must exist before a reply is
	 * handled, because urlRequestEnd uses all of them.
	 */
	private void init() {
		initView();
		setViewPage();
		initMakeCall();
		initAnsCall();
		// Sends one request per call type, 0 then 1, each with 0 as the type argument.
		initUrl(0, 0);
		initUrl(0, 1);
	}

	private void initView() {
		title_name.setText(getResources().getString(
				R.string.layout_call_log));
		// The clear label is filled in, but the view stays hidden on this screen.
		more.setVisibility(View.GONE);
		more.setText(getResources().getString(
				R.string.my_message_clear));
	}

	/**
	 * Builds the call-log parameters for CallType and sends them as action 10011, the value that
	 * urlRequestEnd and urlRequestException check; this activity is passed as the callback
	 * receiver.
	 */
	private void initUrl(int type, int CallType) {
		Map<String, String> parameters = HttpUtil.getCallLogMap(CallType);
		HttpDispath.getInstance().doHttpUtil(CallLogActivity.this, parameters,
				this, 10011, 2, type);
	}

	/**
	 * 通过视图滑动切换界面
	 */
	private void setViewPage() {
		LayoutInflater layoutInflater = LayoutInflater.from(this);
		if (views == null) {
			views = new ArrayList<View>();
		}
		makeCallView = layoutInflater.inflate(
				R.layout.layout_call_log_make_call, null);
		layout_call_log_make_line = (ImageView) makeCallView
				.findViewById(R.id.layout_call_log_make_line);
		ansCallView = layoutInflater.inflate(R.layout.layout_call_log_ans_call,
				null);
		layout_call_log_anscall_line = (ImageView) ansCallView
				.findViewById(R.id.layout_call_log_anscall_line);

		// Adding the dialled-call page first makes it ViewPager position 0, which matches
		// MAKE_CALL_ID and the initial currentPage of 0.
		views.add(makeCallView);
		views.add(ansCallView);
		pagerAdapter = new HistoryViewPagerAdapter(views);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setCurrentItem(currentPage);
		// Swipes go to MyOnPageChangeListener, which keeps currentPage and the tab colours in step
		// with the visible page.
		viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
	}

	private void initMakeCall() {
		makeRefreshLayout = (BGARefreshLayout) makeCallView
				.findViewById(R.id.layout_make_call_view);
		makeRecyclerview = (RecyclerView) makeCallView
				.findViewById(R.id.layout_make_call_view_list);
		// Fills the page's header row; MAKE_CALL_ID selects the dialled-call text for the third
		// column.
		setHeadView(makeCallView, MAKE_CALL_ID);
		callLogAdapter = new CallLogAdapter(makeRecyclerview, this);
		makeRefreshLayout.setDelegate(this);
		mDefineBAGRefreshWithLoadView = new DefineBAGRefreshView(this, false,
				true);
		makeRefreshLayout.setRefreshViewHolder(mDefineBAGRefreshWithLoadView);
		callLogAdapter.setOnRVItemClickListener(this);
		// The adapter gets the same list object that handleDate later clears and refills.
		callLogAdapter.setData(callBeanArrayList);
		LinearLayoutManager manager = new LinearLayoutManager(this);
		makeRecyclerview.setLayoutManager(manager);
		makeRecyclerview.setAdapter(callLogAdapter);
	}

	private void initAnsCall() {
		ansRefreshLayout = (BGARefreshLayout) ansCallView
				.findViewById(R.id.layout_ans_call_view);
		ansRecyclerview = (RecyclerView) ansCallView
				.findViewById(R.id.layout_ans_call_view_list);
		setHeadView(ansCallView, ANS_CALL_ID);
		ansLogAdapter = new CallLogAdapter(ansRecyclerview, this);
		ansRefreshLayout.setDelegate(this);
		mDefineBAGRefreshWithLoadView = new DefineBAGRefreshView(this, false,
				true);
		ansRefreshLayout.setRefreshViewHolder(mDefineBAGRefreshWithLoadView);
		ansLogAdapter.setOnRVItemClickListener(this);
		ansLogAdapter.setData(ansCallBeanArrayList);
		LinearLayoutManager manager = new LinearLayoutManager(this);
		ansRecyclerview.setLayoutManager(manager);
		ansRecyclerview.setAdapter(ansLogAdapter);
	}

	/**
	 * Finds the four header TextViews inside the given page and sets their titles; only the third
	 * depends on type, and a type other than 0 or 1 leaves it unset.
	 */
	private void setHeadView(View view, int type) {
		TextView layout_call_log_item_head_tv1 = (TextView) view
				.findViewById(R.id.layout_call_log_item_head_tv1);
		TextView layout_call_log_item_head_tv2 = (TextView) view
				.findViewById(R.id.layout_call_log_item_head_tv2);
		TextView layout_call_log_item_head_tv3 = (TextView) view
				.findViewById(R.id.layout_call_log_item_head_tv3);
		TextView layout_call_log_item_head_tv4 = (TextView) view
				.findViewById(R.id.layout_call_log_item_head_tv4);
		layout_call_log_item_head_tv1.setText(getResources().getString(
				R.string.layout_call_log_item_head_tv1));
		layout_call_log_item_head_tv2.setText(getResources().getString(
				R.string.layout_call_log_item_head_tv2));
		layout_call_log_item_head_tv4.setText(getResources().getString(
				R.string.layout_call_log_item_head_tv4));
		if (type == MAKE_CALL_ID) {
			layout_call_log_item_head_tv3.setText(getResources().getString(
					R.string.layout_call_log_item_head_tv3_1));
		} else if (type == ANS_CALL_ID) {
			layout_call_log_item_head_tv3.setText(getResources().getString(
					R.string.layout_call_log_item_head_tv3_2));
		}
	}

	@Override
	public void onRVItemClick(ViewGroup parent, View itemView, int position) {

	}

	@Override
	public void onBGARefreshLayoutBeginRefreshing(
			BGARefreshLayout refreshLayout) {
		// Pulling either page reloads the call type equal to currentPage, which is the index of
		// the visible page.
		initUrl(0, currentPage);
	}

	@Override
	public boolean onBGARefreshLayoutBeginLoadingMore(
			BGARefreshLayout refreshLayout) {
		// Returning false declines loading more, so the lists have no paging.
		return false;
	}

	@Override
	public void urlRequestStart(Object tag) {

	}

	@Override
	public void urlRequest(Object obj) {
	}

	@Override
	public void urlRequestEnd(CallBackResult result) {
		// Only action 10011 is handled here; both layouts stop their refresh animation whichever
		// page asked and whether or not the call succeeded.
		if (result.request_action == 10011) {
			// 正常刷新
			if (result.reFresh == 0) {
				if (result.code) {
					// reFresh is passed as 0, so handleDate replaces the page's list instead of
					// appending; for example, tag 1 with three records leaves ansCallBeanArrayList
					// holding exactly those three.
					handleDate((List<CallBean>) result.obj,
							0, result.tag);
				} else {
					showToast(getResources().getString(R.string.faild_load));
				}
			}
			makeRefreshLayout.endRefreshing();
			ansRefreshLayout.endRefreshing();
		}
	}

	@Override
	public void urlRequestAbort(Object obj) {

	}

	@Override
	public void urlRequestException(CallBackResult result) {
		// A failed 10011 request only stops both refresh animations; the lists keep their previous
		// contents and no message is shown.
		if (result.request_action == 10011) {
			makeRefreshLayout.endRefreshing();
			ansRefreshLayout.endRefreshing();
		}
	}

	/**
	 * Example: tag 0 with five CallBeans and reFresh 0 clears callBeanArrayList, adds the five,
	 * shows the dialled-call line and notifies the adapter. A null or empty list instead hides
	 * that page's line, leaves its rows as they were and shows the no-more-data toast. A non-empty
	 * list whose tag is neither 0 nor 1 changes nothing.
	 */
	private void handleDate(List<CallBean> mTList, int reFresh, int tag) {

		if (null != mTList && mTList.size() > 0) {
			if (tag == MAKE_CALL_ID) {
				layout_call_log_make_line.setVisibility(View.VISIBLE);
				if (reFresh == 0) {
					callBeanArrayList.clear();
				}
				callBeanArrayList.addAll(mTList);
				callLogAdapter.setData(callBeanArrayList);
				callLogAdapter.notifyDataSetChanged();
			} else if (tag == ANS_CALL_ID) {
				layout_call_log_anscall_line.setVisibility(View.VISIBLE);
				if (reFresh == 0) {
					ansCallBeanArrayList.clear();
				}
				ansCallBeanArrayList.addAll(mTList);
				ansLogAdapter.setData(ansCallBeanArrayList);
				ansLogAdapter.notifyDataSetChanged();
			}

		} else {
			if (tag == MAKE_CALL_ID) {
				layout_call_log_make_line.setVisibility(View.GONE);
			} else if (tag == ANS_CALL_ID) {
				layout_call_log_anscall_line.setVisibility(View.GONE);
			}
			showToast(getResources().getString(R.string.no_more_data));
		}
	}

	/**
	 * Tab clicks set currentPage and move the ViewPager; when the page actually changes,
	 * setCurrentItem also triggers onPageSelected, which recolours the labels again.
	 */
	@OnClick({ R.id.back, R.id.layout_call_log_makecall,
			R.id.layout_call_log_anscall, })
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.layout_call_log_makecall:
			setTextColor(layout_call_log_makecall_tv, layout_call_log_anscall_tv, 0);
			currentPage = 0;
			viewPager.setCurrentItem(currentPage);
			break;
		case R.id.layout_call_log_anscall:
			setTextColor(layout_call_log_anscall_tv, layout_call_log_makecall_tv, 1);
			currentPage = 1;
			viewPager.setCurrentItem(currentPage);
			break;

		default:
			break;
		}
	}

	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int arg0) {
			// Keeping currentPage in step with swipes makes a pull-to-refresh reload the list that
			// is on screen.
			currentPage = arg0;
			if (arg0 == 0) {// 拨打记录
				setTextColor(layout_call_log_makecall_tv, layout_call_log_anscall_tv, 0);
			} else if (arg0 == 1) {// 接听记录
				setTextColor(layout_call_log_anscall_tv, layout_call_log_makecall_tv, 0);
			}
			Mlog.e("FindMainFragment", "currentPage = " + arg0);
		}
	}

	/**
	 * The show label gets colour layout_call_log_tv_2 and the hide label gets
	 * layout_call_log_tv_1.
	 */
	private void setTextColor(TextView show, TextView hide, int type) {
		show.setTextColor(getResources().getColor(
				R.color.layout_call_log_tv_2));
		hide.setTextColor(getResources().getColor(
				R.color.layout_call_log_tv_1));
	}
}
