/*
 * Shows one list of CallBean records for the id passed in the long extra "token_video_id", loaded
 * with request action 10017. onCreate binds views, sets captions and the adapter in initView, then
 * sends the request. urlRequestEnd gives the list to handleDate, which replaces the adapter's
 * contents. Refresh and item-click callbacks do nothing, so the list loads only once per launch.
 */
package com.tellevel.live.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.androidcommon.adapter.BGAOnRVItemClickListener;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.tellevel.live.R;
import com.tellevel.live.adapter.MyTokenDetailAdapter;
import com.tellevel.live.base.BaseActivity;
import com.tellevel.live.bean.CallBean;
import com.tellevel.live.http.CallBackResult;
import com.tellevel.live.http.HttpDispath;
import com.tellevel.live.http.HttpUtil;
import com.tellevel.live.in.UrlRequestCallBack;
import com.tellevel.live.util.Mlog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TokenDetailActivity  extends BaseActivity implements View.OnClickListener,
	BGARefreshLayout.BGARefreshLayoutDelegate,BGAOnRVItemClickListener, UrlRequestCallBack{
	@Bind(R.id.title_name)
	TextView title_name;
	@Bind(R.id.layout_call_log_item_head_tv1)
	TextView layout_call_log_item_head_tv1;
	@Bind(R.id.layout_call_log_item_head_tv2)
	TextView layout_call_log_item_head_tv2;
	@Bind(R.id.layout_call_log_item_head_tv3)
	TextView layout_call_log_item_head_tv3;
	@Bind(R.id.back)
	ImageView back;
	@Bind(R.id.layout_my_taken_view)
	BGARefreshLayout playRefreshLayout;
	@Bind(R.id.layout_my_taken_view_list)
	RecyclerView payRecyclerview;

	private MyTokenDetailAdapter callLogAdapter;
	ArrayList<CallBean> playBeanArrayList = new ArrayList<>();


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_my_token);
		ButterKnife.bind(this);
		init();
		Mlog.e("TokenDetailActivity","intent = "+getIntent().getLongExtra("token_video_id",0L));
		// getLongExtra returns 0L when the extra is missing, and that 0 is still sent as the id.
		initUrl(0,getIntent().getLongExtra("token_video_id",0L));
	}

	private void init(){
		initView();
	}

	private void initView(){
		title_name.setText(getResources().getString(R.string.my_sp_detailed_tv));

		layout_call_log_item_head_tv1.setText(getResources().getString(R.string.layout_taken_log_played_user));
		layout_call_log_item_head_tv2.setText(getResources().getString(R.string.layout_taken_log_played_sr));
		layout_call_log_item_head_tv3.setText(getResources().getString(R.string.layout_taken_log_played_time));

		callLogAdapter = new MyTokenDetailAdapter(payRecyclerview, this);
		// The delegate is set, but onBGARefreshLayoutBeginRefreshing has an empty body, so a pull
		// starts no request.
		playRefreshLayout.setDelegate(this);

		callLogAdapter.setOnRVItemClickListener(this);// 设置每条item的点击监听
		// The adapter holds this same list, so handleDate's in-place changes show after
		// notifyDataSetChanged.
		callLogAdapter.setData(playBeanArrayList);
		LinearLayoutManager layoutManager = new LinearLayoutManager(this);
		payRecyclerview.setLayoutManager(layoutManager);// 设置布局管理器
		payRecyclerview.setAdapter(callLogAdapter);// 设置适配器
	}

	/**
	 * Sends action 10017 with this activity as the callback; start is passed along unchanged.
	 */
	private void initUrl(int start,long id){
		Map<String, String> params = HttpUtil.getTokenDetail(id);
		HttpDispath.getInstance().doHttpUtil(this, params,this,10017, 2,start);
	}

	@Override
	@OnClick({R.id.back})
	public void onClick(View view) {
		switch (view.getId()){
			case R.id.back:
				finish();
				break;
		}
	}

	@Override
	public void urlRequest(Object request) {

	}

	@Override
	public void urlRequestStart(Object request) {

	}

	/**
	 * Only action 10017 with reFresh 0 is handled. A failed call shows a toast, and there is no
	 * spinner to stop here.
	 */
	@Override
	public void urlRequestEnd(CallBackResult result) {
		if(result.request_action == 10017){
			if(result.reFresh == 0){
				if(result.code){
					handleDate((List<CallBean>)result.obj,0);
				}else{
					showToast(getResources().getString(R.string.faild_load));
				}
			}
		}
	}

	/**
	 * A null or empty result shows a no_more_data toast and keeps the old rows. A non-empty result
	 * with page 0 replaces the list completely.
	 */
	private void handleDate(List<CallBean> beans, int page){
		if(beans!=null&&beans.size()>0){
			if(page == 0)
				playBeanArrayList.clear();
			playBeanArrayList.addAll(beans);
			callLogAdapter.setData(playBeanArrayList);
			callLogAdapter.notifyDataSetChanged();
		}else{
			showToast(getResources().getString(R.string.no_more_data));
		}
	}

	@Override
	public void urlRequestAbort(Object request) {

	}

	/**
	 * Exceptions for this request are ignored, so the user sees nothing.
	 */
	@Override
	public void urlRequestException(CallBackResult result) {

	}

	/**
	 * Returning false starts no load-more, so only the first batch is shown.
	 */
	@Override
	public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout bgaRefreshLayout) {
		return false;
	}

	@Override
	public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout bgaRefreshLayout) {

	}

	@Override
	public void onRVItemClick(ViewGroup viewGroup, View view, int i) {

	}
}
