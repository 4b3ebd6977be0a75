/*
 * Lists the user's video income records in a pull-to-refresh list. On create, on every pull-down,
 * and when the shoot screen returns result code 1, it requests page 0 of action 10016. Page-0
 * responses then replace the list contents through handleDate. Loading more is turned off, so only
 * pull-down refresh reloads the data. Tapping a row opens a detail screen for that row's video id,
 * and the header's "more" button opens the shoot screen and waits for its result.
 */
package com.tellevel.live.activity;

import android.content.Intent;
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
import com.tellevel.live.adapter.MyTokeneAdapter;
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

public class MyTokenActivity extends BaseActivity implements View.OnClickListener, BGARefreshLayout.BGARefreshLayoutDelegate, BGAOnRVItemClickListener, UrlRequestCallBack {
    @Bind(R.id.layout_my_taken_view)
    BGARefreshLayout playRefreshLayout;
    @Bind(R.id.layout_my_taken_view_list)
    RecyclerView payRecyclerview;
    private MyTokeneAdapter callLogAdapter;
    private DefineBAGRefreshView mDefineBAGRefreshWithLoadView;
    /**
     * The adapter is given this same list, and handleDate changes it in place.
     */
    ArrayList<CallBean> playBeanArrayList = new ArrayList<>();
    @Bind(R.id.layout_call_log_item_head_tv1)
    TextView layout_call_log_item_head_tv1;
    @Bind(R.id.layout_call_log_item_head_tv2)
    TextView layout_call_log_item_head_tv2;
    @Bind(R.id.layout_call_log_item_head_tv3)
    TextView layout_call_log_item_head_tv3;
    @Bind(R.id.title_name)
    TextView title_name;
    @Bind(R.id.back)
    ImageView back;
    @Bind(R.id.more)
    TextView more;
    /**
     * Must run after ButterKnife.bind, because every view used here is a bound field.
     */
    private void initView() {
        title_name.setText(getResources().getString(R.string.my_sp_tv));
        more.setVisibility(View.VISIBLE);
        more.setText(getResources().getString(R.string.my_sp_my_tv));
        layout_call_log_item_head_tv1.setText(getResources().getString(R.string.layout_taken_log_played_video));
        layout_call_log_item_head_tv2.setText(getResources().getString(R.string.layout_my_taken_time));
        layout_call_log_item_head_tv3.setText(getResources().getString(R.string.layout_my_taken_sy));
        callLogAdapter = new MyTokeneAdapter(payRecyclerview, this);

        // Makes this activity the receiver of the layout's refresh and load-more callbacks.
        playRefreshLayout.setDelegate(this);
        mDefineBAGRefreshWithLoadView = new DefineBAGRefreshView(MyTokenActivity.this, false, true);
        playRefreshLayout.setRefreshViewHolder(mDefineBAGRefreshWithLoadView);
        callLogAdapter.setOnRVItemClickListener(this);

        callLogAdapter.setData(playBeanArrayList);
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this);
        payRecyclerview.setLayoutManager(mLinearLayoutManager);
        payRecyclerview.setAdapter(callLogAdapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_my_token);
        init();
    }

    private void init() {
        ButterKnife.bind(this);
        initView();
        // The first load asks for page 0, the same page that pull-down refresh uses.
        initUrl(0);
    }

    private void initUrl(int page) {
        // The dialog is dismissed only in the 10016 branches of urlRequestEnd and
        // urlRequestException.
        showProgressDialog(this);
        Map<String, String> tagMap = HttpUtil.getTagMap();
        HttpDispath.getInstance().doHttpUtil(this, tagMap, this, 10016, 2, page);
    }

    @Override
    @OnClick({R.id.back, R.id.more})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.more:
                // Request code 1 is the one onActivityResult checks before it reloads.
                startActivityForResult(new Intent(this, ShootActivity.class), 1);
                break;
        }
    }

    //单条子项点击事件
    @Override
    public void onRVItemClick(ViewGroup parent, View itemView, int position) {
        Mlog.e("MyToenActivity", "position = " + position + "，videoID = " + playBeanArrayList.get(position).getVideoId());
        // Opens the detail screen and passes the tapped row's video id under "token_video_id".
        Intent intent = new Intent(MyTokenActivity.this, TokenDetailActivity.class);
        if (position >= 0 && position < playBeanArrayList.size()) {
            intent.putExtra("token_video_id", playBeanArrayList.get(position).getVideoId());
            Mlog.e("MyToenActivity", "intent = " + intent.getLongExtra("token_video_id", 0));
        }
        startActivity(intent);
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        //触发下拉刷新
        initUrl(0);
    }

    /**
     * Returning false tells BGARefreshLayout there is nothing more to load, so the list never
     * pages past the first response.
     */
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        return false;
    }

    @Override
    public void urlRequestStart(Object tag) {

    }

    @Override
    public void urlRequest(Object tag) {
    }

    @Override
    public void urlRequestEnd(CallBackResult callBackResult) {
        if (callBackResult.request_action == 10016) {
            // Only responses marked reFresh 0 update the list and stop the refresh indicator;
            // other 10016 responses just close the dialog.
            if (callBackResult.reFresh == 0) {
                if (callBackResult.code) {
                    // A successful response replaces the rows (mode 0). A failure keeps them and
                    // shows a load-failure toast.
                    handleDate((List<CallBean>) callBackResult.obj, 0);
                } else {
                    showToast(getResources().getString(R.string.faild_load));
                }
                playRefreshLayout.endRefreshing();
            }
            dismissProgressDialog();
        }
    }

    @Override
    public void urlRequestException(CallBackResult callBackResult) {
        // Errors for other actions do not stop the refresh indicator or close the dialog.
        if (callBackResult.request_action == 10016) {
            playRefreshLayout.endRefreshing();
            dismissProgressDialog();
        }
    }

    @Override
    public void urlRequestAbort(Object tag) {

    }

    private void handleDate(List<CallBean> obj,int feceshOrNot) {
        //0=下拉刷新；1=加载更多
        if (obj != null && obj.size() > 0) {
            // Mode 1 would append to the list; every call in this class passes 0, so each result
            // replaces the list.
            if (feceshOrNot == 0) {
                playBeanArrayList.clear();
            }
            playBeanArrayList.addAll(obj);
            callLogAdapter.setData(playBeanArrayList);
            callLogAdapter.notifyDataSetChanged();
        } else showToast(getResources().getString(R.string.no_more_data));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the request code and the result code have to be 1. Any other result, such as the
        // user backing out, leaves the list as it is.
        if (requestCode == 1 && resultCode == 1) {
            initUrl(0);
        }
    }
}
