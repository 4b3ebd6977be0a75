/*
 * Shows the user's income screen: account balance, the whole-unit amount that can be withdrawn, a
 * list of cash records and accumulated call minutes. Every time the screen resumes it sends
 * request action 10025, and urlRequestEnd passes the returned MyIncomeDo to refreshView to fill
 * the views. refreshView sets cashAble, which onClick then checks to decide whether the withdraw
 * page may open. initView has to run in onCreate before any response arrives, because refreshView
 * relies on the adapter it creates.
 */
package com.tellevel.live.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tellevel.live.R;
import com.tellevel.live.adapter.CashRecordAdapter;
import com.tellevel.live.adapter.RecycleViewDivider;
import com.tellevel.live.base.BaseActivity;
import com.tellevel.live.base.MyApplication;
import com.tellevel.live.bean.CashRecordDo;
import com.tellevel.live.bean.MyIncomeDo;
import com.tellevel.live.http.CallBackResult;
import com.tellevel.live.http.HttpDispath;
import com.tellevel.live.http.HttpUtil;
import com.tellevel.live.in.UrlRequestCallBack;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 我的收益
 */

public class MyChargeActivity extends BaseActivity implements View.OnClickListener, UrlRequestCallBack {

    @Bind(R.id.title_name)
    TextView title_name;
    @Bind(R.id.back)
    ImageView back;
    @Bind(R.id.tv_balance)//账户余额
            TextView tv_balance;
    @Bind(R.id.tv_cashable)//可提现
            TextView tv_cashable;
    @Bind(R.id.tv_wxpwd)
            TextView tv_wxpwd;
    @Bind(R.id.rl_reCharge)
    RelativeLayout rl_reCharge;
    @Bind(R.id.rl_cash)
    RelativeLayout rl_cash;
    @Bind(R.id.rv_list)
    RecyclerView rv_list;
    private CashRecordAdapter recordAdapter;
    /**
     * The adapter is given this same list, and refreshView refills it in place instead of swapping
     * in a new one.
     */
    ArrayList<CashRecordDo> recordList = new ArrayList<>();
    @Bind(R.id.tv_time)
    TextView tv_time;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_charge);
        // Binding has to come after setContentView and before initView, since initView uses the
        // bound views.
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The data is reloaded on every resume, so returning from the recharge or withdraw screens
        // shows fresh figures.
        initData();
    }

    private void initData() {
        Map<String, String> tagMap = HttpUtil.getCommonMap();
        // 10025 is the action code that urlRequestEnd checks to recognise this response.
        HttpDispath.getInstance().doHttpUtil(this, tagMap, this, 10025, 2, 0);
        // The dialog is closed in both urlRequestEnd and urlRequestException, whatever the
        // outcome.
        showProgressDialog(this);
    }

    private void initView() {
        title_name.setText("我的收益");

        recordAdapter = new CashRecordAdapter(rv_list, this);
        recordAdapter.setData(recordList);
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(MyApplication.context);
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_list.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL, 1, getResources().getColor(R.color.gray_ee)));
        rv_list.setLayoutManager(mLinearLayoutManager);
        rv_list.setAdapter(recordAdapter);
        // A missing bound code is shown as an empty text.
        tv_wxpwd.setText(getUser_2().getBound_code() == null ? "" : getUser_2().getBound_code());
    }

    private void refreshView(MyIncomeDo mid) {

        tv_balance.setText("" + mid.getCashable());
        // intValue() gives a whole number and the division by 100 is integer division, so floor
        // changes nothing. For example 250 gives 2, while 99 or any negative value gives 0 and
        // takes the else branch.
        if (mid.getCashable() != null && Math.floor(mid.getCashable().intValue() / 100) > 0) {
            cashAble = (int) Math.floor(mid.getCashable().intValue() / 100);
            tv_cashable.setText("" + cashAble);
        } else {
            cashAble = 0;
            tv_cashable.setText("0");
        }

        List<CashRecordDo> cash_list_1 = mid.getCash_list();
        // A null or empty record list leaves the rows from the previous response on screen.
        if (cash_list_1 != null && cash_list_1.size()>0) {
            recordList.clear();
            recordList.addAll(cash_list_1);
            recordAdapter.setData(recordList);
            recordAdapter.notifyDataSetChanged();
        }
        // The call time is only overwritten when the response carries a non-empty value, and it is
        // shown with a minutes suffix.
        if (mid.getCall_times() != null && !"".equals(mid.getCall_times()))
            tv_time.setText(mid.getCall_times() + "分钟");
    }

    /**
     * Gates the withdraw entry. It starts at 0, is set when a response has at least 100
     * cashable, and goes back to 0 otherwise.
     */
    int cashAble = 0;

    @Override
    @OnClick({R.id.back, R.id.rl_cash, R.id.rl_reCharge})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.rl_cash:
                // The withdraw page opens only when the last response had at least 100 cashable;
                // before any response arrives, cashAble is still 0 and the tap shows a toast
                // instead.
                if (cashAble > 0) {
                    Intent intent = new Intent(this, BrowserActivity.class);
                    intent.putExtra("adv_url", "https://pay.example/app/withdraw.html");
                    startActivity(intent);
                } else {
                    showToast("无可提现金额");
                }
                break;
            case R.id.rl_reCharge:
                startActivity(new Intent(this, RechargeActivity.class));
                break;


        }

    }

    @Override
    public void urlRequestStart(Object tag) {

    }

    @Override
    public void urlRequest(Object tag) {

    }

    @Override
    public void urlRequestEnd(CallBackResult callBackResult) {
        dismissProgressDialog();
        // The dialog is dismissed first, so it closes even for an action this screen does not
        // handle.
        if (callBackResult.request_action == 10025) {
            if (callBackResult.obj != null) {
                MyIncomeDo mid = (MyIncomeDo) callBackResult.obj;
                refreshView(mid);
            } else {
                // A 10025 response without an object only shows a retry toast and leaves the
                // current values in place.
                showToast("请求失败，请稍后重试！");
            }
        }
    }

    @Override
    public void urlRequestException(CallBackResult callBackResult) {
        dismissProgressDialog();
        showToast("请求失败，请稍后重试！");
    }

    @Override
    public void urlRequestAbort(Object tag) {

    }
}
