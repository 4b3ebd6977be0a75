/*
 * Shows gift records for one year and month: a total on top and a list below. At startup,
 * setSearchTime(0,0) picks the current month, the views are built, and request 10067 is sent with
 * that year and month. urlRequestEnd then closes the progress dialog and the pull-refresh
 * indicator and fills the total and the list. Pull-to-refresh repeats the request for the same
 * month, and the month picker changes year and month before requesting again. Tapping a row opens
 * HostActivity for the other party of that gift.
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
import com.tellevel.live.adapter.GiftHistoryAdapter;
import com.tellevel.live.base.BaseActivity;
import com.tellevel.live.bean.GiftHistoryBean;
import com.tellevel.live.bean.GiftHistoryItemBean;
import com.tellevel.live.http.CallBackResult;
import com.tellevel.live.http.HttpDispath;
import com.tellevel.live.http.HttpUtil;
import com.tellevel.live.in.UrlRequestCallBack;
import com.tellevel.live.util.Mlog;
import com.tellevel.live.view.DefineBAGRefreshView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import net.simonvt.datepicker.OnlyYearAndMouthDatePickDialog;

//礼物记录
public class GiftHistoryActivity extends BaseActivity implements View.OnClickListener,BGARefreshLayout.BGARefreshLayoutDelegate,BGAOnRVItemClickListener,UrlRequestCallBack{

    @Bind(R.id.title_name)
    TextView title_name;
    @Bind(R.id.back)
    ImageView back;
    @Bind(R.id.tv_month)
    TextView tv_month;
    @Bind(R.id.tv_count)
    TextView tv_count;
    @Bind(R.id.btn_select_mounth)
    ImageView btn_select_mounth;

    /*list*/
    @Bind(R.id.layout_my_taken_view)
            BGARefreshLayout layout_my_taken_view;
    @Bind(R.id.layout_my_taken_view_list)
            RecyclerView layout_my_taken_view_list;

    /**
     * Adapter and giftlist share one list instance; pushDadaInView refills it in place.
     */
    GiftHistoryAdapter adapter;
    List<GiftHistoryItemBean> giftlist = new ArrayList<>();
    /**
     * Kept as strings without zero padding and with a 1-based month, for example "2024" style
     * years and "3" for March.
     */
    String year,month;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gifthistory);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        // Must run before initView(), which reads year and month to label tv_month.
        setSearchTime(0,0);
        initView();
        showProgressDialog(this);
        getData();
    }

    private void initView() {
        title_name.setText(getResources().getText(R.string.my_message_gift));
        tv_month.setText(year + "年" + month + "月");

        layout_my_taken_view.setDelegate(this);
        // The loading-more view is enabled, but onBGARefreshLayoutBeginLoadingMore returns false,
        // so only pull-to-refresh triggers requests.
        layout_my_taken_view.setIsShowLoadingMoreView(true);
        DefineBAGRefreshView refreshView = new DefineBAGRefreshView(this, true, true);
        layout_my_taken_view.setRefreshViewHolder(refreshView);
        /*list*/
        adapter = new GiftHistoryAdapter(layout_my_taken_view_list, this);
        adapter.setData(giftlist);
        adapter.setOnRVItemClickListener(this);
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(this);
        layout_my_taken_view_list.setLayoutManager(layoutManager2);
        layout_my_taken_view_list.setAdapter(adapter);
    }

    //填充数据
    private void pushDadaInView(GiftHistoryBean obj) {
        if (obj != null) {
            // Cleared before refilling, so a month with no gift list shows an empty list instead
            // of the previous month's rows.
            giftlist.clear();
            String formatStr = getResources().getString(R.string.history_count);
            // The long literal makes the product a long, for example a total of 25 is shown as
            // 250.
            long count = obj.getGift_price_total() * 10L;
            tv_count.setText(String.format(formatStr, count + ""));
            if (obj.getGiftlist() != null) {
                giftlist.addAll(obj.getGiftlist());
            } else {
                showToast("没有查询到本月的数据");
            }
            adapter.setData(giftlist);
            adapter.notifyDataSetChanged();
        }
    }

    private void getData(){
        // Refresh flag 0 is used both for the first load and for pull-to-refresh, so both follow
        // the same reply path.
        initUrl(0, year, month);
    }

    private void initUrl(int refresh,String year,String month){
        Map<String, String> giftlogmap = HttpUtil.getGiftLogMap(year, month);
        HttpDispath.getInstance().doHttpUtil(this,giftlogmap,
                this, 10067, 2, refresh);
    }

    //跳转到主持人页
    private void gotoHostActivity(int position) {
        Intent intent = new Intent();
        intent.setClass(GiftHistoryActivity.this, HostActivity.class);
        // When the receiver is the current user, the sender's page opens; otherwise the receiver's
        // page opens. Either way the page shown belongs to the other party.
        if(giftlist.get(position).getTuserId().equals(getUser_2().getUserId())){
            intent.putExtra("host_user_id", giftlist.get(position).getUserId());//送礼者，不是接收者
        }else{
            intent.putExtra("host_user_id", giftlist.get(position).getTuserId());
        }
        startActivity(intent);
    }

    @Override
    public void onRVItemClick(ViewGroup parent, View itemView, int position) {
        Mlog.i("zngy", "onRVItemClick:" + position);
        gotoHostActivity(position);

    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
       getData();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning false tells the layout there is nothing more to load.
        return false;
    }

    @Override
    public void urlRequestStart(Object err) {

    }

    @Override
    public void urlRequest(Object err) {

    }

    @Override
    public void urlRequestEnd(CallBackResult err) {
        Mlog.i("zngy","request_action:"+err.request_action);
        if (10067 == err.request_action) {
            // The progress dialog and the refresh indicator are both closed, because the same
            // request serves the initial load and pull-to-refresh.
            dismissProgressDialog();
            layout_my_taken_view.endRefreshing();
            if (err.code) {
                pushDadaInView((GiftHistoryBean) err.obj);
            } else {
                showToast("获取礼物记录失败");
            }
        }

    }

    @Override
    public void urlRequestAbort(Object err) {

    }

    @Override
    public void urlRequestException(CallBackResult err) {
        Mlog.i("zngy","urlRequestException");
        // The exception path also closes both indicators, so a failed request does not leave the
        // screen spinning.
        dismissProgressDialog();
        layout_my_taken_view.endRefreshing();
    }

    @OnClick({R.id.back, R.id.btn_select_mounth})
    @Override
    public void onClick(View v) {

        switch (v.getId()){
            case R.id.back:
                finish();
                break;
            case R.id.btn_select_mounth:
                long defDate = System.currentTimeMillis();
                Mlog.i("zngy","defDate:"+defDate);
                // The dialog is created once and reused; its title label is built from year and
                // month as they were at that first creation.
                if(mDatePicker ==null){
                    mDatePicker = new OnlyYearAndMouthDatePickDialog(this, defDate,
                            new OnlyYearAndMouthDatePickDialog.IgetDate() {
                                @Override
                                public void getDate(int year, int monthOfYear, int dayOfMonth,long time) {
                                    // The picker's month is treated as 0-based, like Calendar, so
                                    // for example 2 becomes 3 for March before it is stored and
                                    // shown.
                                    monthOfYear += 1;
                                    tv_month.setText(year+"年"+monthOfYear+"月");
                                    setSearchTime(year,monthOfYear);
                                    showProgressDialog(GiftHistoryActivity.this);
                                    getData();
                                }
                            }, year+"年"+month+"月","确定","取消"
                    );
                }
                mDatePicker.show();
                break;
        }
    }

    OnlyYearAndMouthDatePickDialog mDatePicker;

    private void setSearchTime(int year,int month){
        // A zero in either argument selects the current month; Calendar.MONTH is 0-based, hence
        // the +1.
        if(year == 0 || month == 0){
            Calendar ca = Calendar.getInstance();
            ca.setTimeInMillis(System.currentTimeMillis());
            this.year = String.valueOf(ca.get(Calendar.YEAR));
            this.month = String.valueOf(ca.get(Calendar.MONTH) + 1);
        }else{
            this.year = String.valueOf(year);
            this.month = String.valueOf(month);

        }
    }
}
