/*
 * Shows the call records for one chosen year and month in a pull-to-refresh list, with a
 * total-income line above it. init first sets year and month to the current month, then builds the
 * list and fires a request. The result comes back through urlRequestEnd under action code 10068,
 * which refills giftlist and redraws the adapter. Choosing a month in the picker updates year and
 * month and requests again, and pull-to-refresh re-requests the month already chosen. Tapping a
 * row opens HostActivity for that record's user.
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
import com.tellevel.live.adapter.CalltHistoryAdapter;
import com.tellevel.live.base.BaseActivity;
import com.tellevel.live.bean.CallBean;
import com.tellevel.live.bean.CallHistoryTotalBean;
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

/**
 * 通话记录界面
 */
public class CallHistoryActivity extends BaseActivity implements View.OnClickListener, BGARefreshLayout.BGARefreshLayoutDelegate, BGAOnRVItemClickListener, UrlRequestCallBack {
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
    @Bind(R.id.layout_my_taken_view)
    BGARefreshLayout layout_my_taken_view;
    @Bind(R.id.layout_my_taken_view_list)
    RecyclerView layout_my_taken_view_list;


    CalltHistoryAdapter adapter;
    /**
     * The adapter displays this list, and pushDadaInView clears and refills this same instance, so
     * row positions index into it directly.
     */
    List<CallBean> giftlist = new ArrayList<>();
    OnlyYearAndMouthDatePickDialog mDatePicker;


    /**
     * One-based month number as text with no zero padding, so March is "3". Together with year, it
     * decides what getData asks for.
     */
    String month;
    String year;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gifthistory);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        // Passing zeros selects the current month. This must run before initView, which builds the
        // header text from year and month and would show "null" in both places otherwise.
        setSearchTime(0, 0);
        initView();
        // The progress dialog is closed in urlRequestEnd or urlRequestException.
        showProgressDialog(CallHistoryActivity.this);
        getData();

    }

    private void initView() {
        title_name.setText(getResources().getText(R.string.my_message_th));
        tv_month.setText(year + "年" + month + "月");
        layout_my_taken_view.setDelegate(this);
        layout_my_taken_view.setIsShowLoadingMoreView(true);
        layout_my_taken_view.setRefreshViewHolder(new DefineBAGRefreshView(this, true, true));
        adapter = new CalltHistoryAdapter(layout_my_taken_view_list, this);
        adapter.setData(giftlist);
        adapter.setOnRVItemClickListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layout_my_taken_view_list.setLayoutManager(layoutManager);
        layout_my_taken_view_list.setAdapter(adapter);
    }

    /**
     * A null result leaves both the list and the count exactly as they were.
     */
    private void pushDadaInView(CallHistoryTotalBean gbb) {
        if (gbb != null) {
            giftlist.clear();
            String format = getResources().getString(R.string.history_count);
            // Income is multiplied by 10 before it is shown, so a value of 25 is displayed as 250
            // in the history_count format.
            long income = gbb.getCallIncome() * 10L;
            tv_count.setText(String.format(format, income + ""));
            // When the list is null, the rows stay cleared, so the screen shows an empty list
            // together with a "no data for this month" toast.
            if (gbb.getCalllist() != null) {
                giftlist.addAll(gbb.getCalllist());
            } else {
                showToast("没有查询到本月的数据");
            }

            adapter.setData(giftlist);
            adapter.notifyDataSetChanged();
        }
    }


    private void getData() {
        initUrl(0, year, month);
    }

    /**
     * The action value is passed through to the request. The code 10068 is the tag that
     * urlRequestEnd checks for to recognise this response.
     */
    private void initUrl(int action, String year, String mounth) {
        Map<String, String> map = HttpUtil.getCallLogMap(year, mounth);
        HttpDispath.getInstance().doHttpUtil(this, map, this, 10068, 2, action);
    }

    private void gotoHostActivity(int position) {
        Intent mIntent = new Intent();
        mIntent.setClass(CallHistoryActivity.this, HostActivity.class);
        // position counts from the top of giftlist, which is the list the adapter was given, so
        // the tapped row and the record match.
        mIntent.putExtra("host_user_id", giftlist.get(position).getUserId());
        startActivity(mIntent);
    }


    @Override
    public void onRVItemClick(ViewGroup parent, View itemView, int position) {
        Mlog.i("devlog", "onRVItemClick:" + position);
        gotoHostActivity(position);
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        getData();
    }

    /**
     * Returning false tells the layout there is nothing more to load. A month's records all arrive
     * in a single response.
     */
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        return false;
    }

    @Override
    public void urlRequestStart(Object requestAction) {

    }

    @Override
    public void urlRequestEnd(CallBackResult cbr) {
        Mlog.i("devlog", "request_action:" + cbr.request_action);
        // Responses with any other action code are ignored. For this one, the spinner and the
        // refresh header are stopped whether the request succeeds or fails.
        if (10068 == cbr.request_action) {
            dismissProgressDialog();
            layout_my_taken_view.endRefreshing();
            if (cbr.code) {
                CallHistoryTotalBean gbb = (CallHistoryTotalBean) cbr.obj;
                pushDadaInView(gbb);
            } else {

                showToast("获取通话记录失败");
            }
        }

    }

    @Override
    public void urlRequest(Object requestAction) {

    }

    @Override
    public void urlRequestAbort(Object requestAction) {

    }

    /**
     * The exception path stops the loading indicators but shows no message, and the previous rows
     * stay on screen.
     */
    @Override
    public void urlRequestException(CallBackResult cbr) {
        Mlog.i("devlog", "urlRequestException");
        dismissProgressDialog();
        layout_my_taken_view.endRefreshing();

    }

    @OnClick({R.id.back, R.id.btn_select_mounth})
    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {

            case R.id.back:
                finish();
                break;
            case R.id.btn_select_mounth:
                long defDate = System.currentTimeMillis();
                Mlog.i("devlog", "defDate:" + defDate);
                // The dialog is built only on the first tap. Later taps reuse it, so the start
                // time and the year/month text passed here are fixed at that first creation.
                if (mDatePicker == null) {
                    mDatePicker = new OnlyYearAndMouthDatePickDialog(CallHistoryActivity.this, defDate, new OnlyYearAndMouthDatePickDialog.IgetDate() {
                        @Override
                        public void getDate(int year, int mounth, int day, long timestamp) {
                            // The picker's month is zero-based, so the code adds 1. Picking index
                            // 2 shows 3月 and requests month "3".
                            tv_month.setText(year + "年" + (mounth + 1) + "月");
                            setSearchTime(year, mounth + 1);
                            showProgressDialog(CallHistoryActivity.this);
                            getData();

                        }
                    }, year + "年" + month + "月", "确定", "取消");
                }
                mDatePicker.show();
                break;
        }
    }

    /**
     * If either argument is zero, the current month is used instead. Calendar.MONTH is zero-based,
     * so it also gets 1 added to match the picker path.
     */
    private void setSearchTime(int year, int mounth) {
        if (year != 0 && mounth != 0) {
            this.year = String.valueOf(year);
            this.month = String.valueOf(mounth);
        } else {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(System.currentTimeMillis());
            this.year = String.valueOf(calendar.get(Calendar.YEAR));
            this.month = String.valueOf(calendar.get(Calendar.MONTH) + 1);
        }

    }
}
