/*
 * Shows two swipeable lists of CallBean records, list type 0 on page 0 and type 1 on page 1, each
 * loaded from the server with request action 10015. onCreate binds views and runs init, where
 * setViewPage must come first because it inflates the two page views that initPlay and initPlayed
 * search. It then sends one request per type. urlRequestEnd reads result.tag as the type and calls
 * handleDate to fill that list or show its empty notice. currentPage is shared by tab clicks,
 * swipes and pull-to-refresh, so a refresh reloads only the list of the page in view.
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
import com.tellevel.live.adapter.HistoryViewPagerAdapter;
import com.tellevel.live.adapter.TokenPlayAdapter;
import com.tellevel.live.adapter.TokenPlayedAdapter;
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

public class TakenLogActivity extends BaseActivity implements View.OnClickListener,
											BGARefreshLayout.BGARefreshLayoutDelegate,BGAOnRVItemClickListener, UrlRequestCallBack{
	@Bind(R.id.title_name)
	TextView title_name;
	@Bind(R.id.more)
	TextView more;
	@Bind(R.id.back)
	ImageView back;
	@Bind(R.id.layout_call_log_makecall)
	RelativeLayout layout_call_log_makecall;
	@Bind(R.id.layout_call_log_makecall_tv)
	TextView layout_call_log_makecall_tv;
	@Bind(R.id.layout_call_log_anscall)
	RelativeLayout layout_call_log_anscall;
	@Bind(R.id.layout_call_log_anscall_tv)
	TextView layout_call_log_anscall_tv;
	@Bind(R.id.layout_call_log_viewpage)
	ViewPager viewPager;
	private RecyclerView payRecyclerview;
	private BGARefreshLayout playRefreshLayout;
	private HistoryViewPagerAdapter pagerAdapter;
	private ArrayList<View> views;
	/**
	 * Page 0 view, inflated in setViewPage; initPlay looks up the first list's widgets inside it.
	 */
	View makeCallView;
	View ansCallView;
	/**
	 * Index of the visible page, 0 or 1, which is also used as the request type when the user
	 * refreshes.
	 */
	int currentPage = 0;


	/**
	 * Reassigned in initPlayed, so it ends up holding the second page's header; each refresh
	 * layout keeps its own holder.
	 */
	private DefineBAGRefreshView mDefineBAGRefreshWithLoadView;
	private TokenPlayAdapter callLogAdapter;
	/**
	 * Given directly to callLogAdapter, so handleDate changes this same list in place and then
	 * calls notifyDataSetChanged.
	 */
	ArrayList<CallBean> playBeanArrayList = new ArrayList<>();
	ArrayList<CallBean> playedBeanArrayList = new ArrayList<>();

	private TextView layout_call_log_item_head_tv1;
	private TextView layout_call_log_item_head_tv2;
	private TextView layout_call_log_item_head_tv3;
	private TextView layout_call_log_item_head_tv4;

	private BGARefreshLayout playedRefreshLayout;
	private RecyclerView playedRecyclerview;
	private TokenPlayedAdapter playedLogAdapter;
	private RelativeLayout taken_play_notice;
	private RelativeLayout taken_played_notice;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_call_log);
		ButterKnife.bind(this);
		init();

		// These requests come after init because urlRequestEnd uses the refresh layouts and
		// adapters that init creates.
		initUrl(0,0);
		initUrl(0,1);

	}

	private void init(){
		initView();
		setViewPage();
		initPlay();
		initPlayed();
	}

	/**
	 * Sends action 10015 with this activity as both context and callback; the response comes back
	 * in urlRequestEnd or urlRequestException.
	 */
	private void initUrl(int start, int type){
		Map<String, String> params = HttpUtil.getCallLogMap(type);
		HttpDispath.getInstance().doHttpUtil(this, params,this,10015, 2,start);
	}

	/**
	 * The order of views.add sets the page indices: makeCallView is page 0 and ansCallView is page
	 * 1, which onClick and onPageSelected rely on.
	 */
	private void setViewPage(){
		LayoutInflater inflater = LayoutInflater.from(this);// 利用LayoutInflater设置要显示的View
		if(views == null){
			views = new ArrayList<View>();
		}
		makeCallView = inflater.inflate(R.layout.layout_taken_log_play, null);
		ansCallView = inflater.inflate(R.layout.layout_taken_log_played, null);
		views.add(makeCallView);
		views.add(ansCallView);
		pagerAdapter = new HistoryViewPagerAdapter(views);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setCurrentItem(currentPage);
		viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
	}

	private void initPlay(){
		// Searched in makeCallView, not the activity, because the page layouts are inflated on
		// their own and are not part of the content view.
		playRefreshLayout = (BGARefreshLayout)makeCallView.findViewById(R.id.layout_taken_play_view);
		payRecyclerview = (RecyclerView)makeCallView.findViewById(R.id.layout_taken_play_view_list);
		taken_play_notice = (RelativeLayout)makeCallView.findViewById(R.id.taken_play_notice);

		callLogAdapter = new TokenPlayAdapter(payRecyclerview, this);
		playRefreshLayout.setDelegate(this);
		mDefineBAGRefreshWithLoadView = new DefineBAGRefreshView(this, false, true);
		playRefreshLayout.setRefreshViewHolder(mDefineBAGRefreshWithLoadView);

		callLogAdapter.setOnRVItemClickListener(this);// 设置每条item的点击监听
		callLogAdapter.setData(playBeanArrayList);
		LinearLayoutManager layoutManager = new LinearLayoutManager(this);
		payRecyclerview.setLayoutManager(layoutManager);// 设置布局管理器
		payRecyclerview.setAdapter(callLogAdapter);// 设置适配器
	}

	/**
	 * Builds the page 1 list the same way initPlay builds page 0, and also fills its four column
	 * captions from string resources.
	 */
	private void initPlayed(){

		layout_call_log_item_head_tv1 = (TextView)ansCallView.findViewById(R.id.layout_call_log_item_head_tv1);
		layout_call_log_item_head_tv1.setText(getResources().getString(R.string.layout_taken_log_played_user));
		layout_call_log_item_head_tv2 = (TextView)ansCallView.findViewById(R.id.layout_call_log_item_head_tv2);
		layout_call_log_item_head_tv2.setText(getResources().getString(R.string.layout_taken_log_played_video));
		layout_call_log_item_head_tv3 = (TextView)ansCallView.findViewById(R.id.layout_call_log_item_head_tv3);
		layout_call_log_item_head_tv3.setText(getResources().getString(R.string.layout_taken_log_played_sr));
		layout_call_log_item_head_tv4 = (TextView)ansCallView.findViewById(R.id.layout_call_log_item_head_tv4);
		layout_call_log_item_head_tv4.setText(getResources().getString(R.string.layout_taken_log_played_time));


		playedRefreshLayout = (BGARefreshLayout)ansCallView.findViewById(R.id.layout_taken_played_view);
		playedRecyclerview = (RecyclerView)ansCallView.findViewById(R.id.layout_taken_played_view_list);
		taken_played_notice = (RelativeLayout)ansCallView.findViewById(R.id.taken_played_notice);
		playedLogAdapter = new TokenPlayedAdapter(playedRecyclerview, this);
		playedRefreshLayout.setDelegate(this);
		mDefineBAGRefreshWithLoadView = new DefineBAGRefreshView(this, false, true);
		playedRefreshLayout.setRefreshViewHolder(mDefineBAGRefreshWithLoadView);

		playedLogAdapter.setOnRVItemClickListener(this);// 设置每条item的点击监听
		playedLogAdapter.setData(playedBeanArrayList);
		LinearLayoutManager layoutManager = new LinearLayoutManager(this);
		playedRecyclerview.setLayoutManager(layoutManager);// 设置布局管理器
		playedRecyclerview.setAdapter(playedLogAdapter);// 设置适配器
	}

	private void initView(){
		title_name.setText(getResources().getString(R.string.layout_taken_log));
		more.setVisibility(View.GONE);
		more.setText(getResources().getString(R.string.my_message_clear));
		layout_call_log_makecall_tv.setText(getResources().getString(R.string.layout_taken_log_play));
		layout_call_log_anscall_tv.setText(getResources().getString(R.string.layout_taken_log_played));
	}

	/**
	 * A tab click colours the chosen tab, saves the page and moves the pager. setCurrentItem then
	 * calls onPageSelected when the page changes, which sets the same colours again.
	 */
	@Override
	@OnClick({R.id.back,R.id.layout_call_log_anscall,R.id.layout_call_log_makecall})
	public void onClick(View view) {
		switch (view.getId()){
			case R.id.back:
				finish();
				break;
			case R.id.layout_call_log_anscall:
				setTextColor(layout_call_log_anscall_tv,layout_call_log_makecall_tv,1);
				currentPage = 1;
				viewPager.setCurrentItem(currentPage);
				break;
			case R.id.layout_call_log_makecall:
				setTextColor(layout_call_log_makecall_tv,layout_call_log_anscall_tv,0);
				currentPage = 0;
				viewPager.setCurrentItem(currentPage);// 设置显示第一个页面
				break;
		}
	}

	/**
	 * Returning false starts no load-more, so only the first batch (start 0) is ever asked for.
	 */
	@Override
	public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout bgaRefreshLayout) {
		return false;
	}

	@Override
	public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout bgaRefreshLayout) {
		// Reloads the type of the visible page from start 0. For example, pulling on page 1 sends
		// initUrl(0,1).
		initUrl(0,currentPage);
	}

	@Override
	public void onRVItemClick(ViewGroup viewGroup, View view, int i) {

	}

	@Override
	public void urlRequest(Object request) {

	}

	@Override
	public void urlRequestStart(Object request) {

	}

	/**
	 * Handles only action 10015 with reFresh 0. On success, obj is cast to List<CallBean>; on
	 * failure a toast is shown. In both cases, both spinners are stopped, whichever type replied.
	 */
	@Override
	public void urlRequestEnd(CallBackResult result) {
		if(result.request_action == 10015){
			if(result.reFresh == 0){
				if(result.code){
					handleDate((List<CallBean>)result.obj,0,result.tag);
				}else{
					showToast(getResources().getString(R.string.faild_load));
				}
				playRefreshLayout.endRefreshing();
				playedRefreshLayout.endRefreshing();
			}

		}
	}

	/**
	 * With a non-empty batch and page 0, the list is cleared before addAll. For example, a refresh
	 * that returns 3 beans for type 1 leaves playedBeanArrayList with exactly those 3. A null or
	 * empty batch hides the list and shows its notice. Here any type other than 0 counts as page
	 * 1, while a non-empty batch is used only for types 0 and 1.
	 */
	private void handleDate(List<CallBean> beans, int page,int type){
		if(beans!=null&&beans.size()>0){
			if(type == 0){
				playRefreshLayout.setVisibility(View.VISIBLE);
				taken_play_notice.setVisibility(View.GONE);
				if(page == 0)
					playBeanArrayList.clear();
				playBeanArrayList.addAll(beans);
				callLogAdapter.setData(playBeanArrayList);
				callLogAdapter.notifyDataSetChanged();
			}else if(type == 1){
				playedRefreshLayout.setVisibility(View.VISIBLE);
				taken_played_notice.setVisibility(View.GONE);
				if(page == 0)
					playedBeanArrayList.clear();
				playedBeanArrayList.addAll(beans);
				playedLogAdapter.setData(playedBeanArrayList);
				playedLogAdapter.notifyDataSetChanged();
			}
		}else{
			if(type == 0){
				playRefreshLayout.setVisibility(View.GONE);
				taken_play_notice.setVisibility(View.VISIBLE);
			}else{
				playedRefreshLayout.setVisibility(View.GONE);
				taken_played_notice.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public void urlRequestAbort(Object request) {

	}

	/**
	 * Stops both spinners after a failed request; no message is shown.
	 */
	@Override
	public void urlRequestException(CallBackResult result) {
		if(result.request_action == 10015){
			playRefreshLayout.endRefreshing();
			playedRefreshLayout.endRefreshing();
		}
	}

	private void setTextColor(TextView tv1, TextView tv2,int type){
		// tv1, the selected tab, gets colour layout_call_log_tv_2, and tv2 gets
		// layout_call_log_tv_1.
		tv1.setTextColor(getResources().getColor(R.color.layout_call_log_tv_2));
		tv2.setTextColor(getResources().getColor(R.color.layout_call_log_tv_1));
	}
	
	/**
	 * Keeps currentPage and the tab colours in step when the user swipes instead of tapping a tab.
	 */
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		public void onPageSelected(int position) {
			currentPage = position;
			if(position == 0) {
				setTextColor(layout_call_log_makecall_tv,layout_call_log_anscall_tv,0);
			}else
			if(position == 1) {
				setTextColor(layout_call_log_anscall_tv,layout_call_log_makecall_tv,0);
			}
			Mlog.e("FindMainFragment","currentPage = "+position);
		}

		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		public void onPageScrollStateChanged(int state) {

		}
	}
}
