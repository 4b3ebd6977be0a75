/*
 * Shows a sign-in calendar and sells the cards offered through BuySignDialog. onCreate fetches the
 * price list (action 10022) that the buy dialogs read. onResume fetches sign detail (10071) when a
 * user is present, which sets member_type and signDoList and rebuilds the grid in initView. The
 * sign-in button opens a buy dialog when member_type is 0; otherwise it sends a sign request
 * (10072), whose response reloads the detail. Payment results return through onActivityResult and
 * reload the detail on success. All responses arrive in urlRequestEnd and are told apart by action
 * code.
 */
package com.tellevel.live.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tellevel.live.R;
import com.tellevel.live.adapter.SigninAdapter;
import com.tellevel.live.base.BaseActivity;
import com.tellevel.live.bean.SettingPriceBean;
import com.tellevel.live.bean.SignBean;
import com.tellevel.live.bean.SignDo;
import com.tellevel.live.http.CallBackResult;
import com.tellevel.live.http.HttpDispath;
import com.tellevel.live.http.HttpUtil;
import com.tellevel.live.in.UrlRequestCallBack;
import com.tellevel.live.pay.Order;
import com.tellevel.live.util.Mlog;
import com.tellevel.live.view.BuySignDialog;
import com.tellevel.live.view.SimpleDividerItemDecoration;

import java.util.List;
import java.util.Map;

public class SigninActivity extends BaseActivity implements View.OnClickListener, UrlRequestCallBack {

    @Bind(R.id.rl_zhouka)
    RelativeLayout rl_zhouka;
    @Bind(R.id.rl_yueka)
    RelativeLayout rl_yueka;
    @Bind(R.id.kt_zhouka)
    ImageView kt_zhouka;
    @Bind(R.id.kt_yueka)
    ImageView kt_yueka;
    @Bind(R.id.do_sign_in)
    TextView do_sign_in;
    @Bind(R.id.signin_day_count)
    TextView signin_day_count;
    @Bind(R.id.signin_list)
    RecyclerView signin_list;
    /**
     * Days from the 10071 response; initView edits the entries and adds placeholders at the front
     * of this list.
     */
    List<SignDo> signDoList;
    SigninAdapter signinAdapter;
    /**
     * 0 makes the sign-in button open a buy dialog; 1 or 2 chooses which kt_ badge is shown.
     */
    int member_type;
    /**
     * Stays null until the 10022 response arrives; the buy dialogs read its goods.
     */
    SettingPriceBean priceBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in);
        ButterKnife.bind(this);

        //获取商品列表
        getPriceList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // With no user from getUser_2, the detail request is skipped and the grid stays empty.
        if (getUser_2() != null) {
            getSignDetail();
        }
    }

    private void getPriceList() {
        Map<String, String> params = HttpUtil.getBuySignMap();
        HttpDispath.getInstance().doHttpUtil(this, params, this, 10022, 2, 0);
        showProgressDialog(this);
    }

    private void initView() {
        int index = 0;
        int signedCount = 0;
        // Numbers each day from 1 in list order, shows a coin when coin is above 0, and counts
        // states above 0 as signed. For example, states 1, 0, 1 give names 1, 2, 3 and a count of
        // 2.
        for (SignDo signDo : signDoList) {
            signDo.setName(++index + "");
            signDo.setShowCoin(signDo.getCoin() > 0 ? true : false);
            if (signDo.getState() > 0) {
                signedCount++;
            }
        }
        signin_day_count.setText("已签到" + signedCount + "天");

        kt_zhouka.setVisibility(member_type == 1 ? View.VISIBLE : View.GONE);
        kt_yueka.setVisibility(member_type == 2 ? View.VISIBLE : View.GONE);

        // Adds three entries named 00 at the front, all the same object, so the first real day
        // lands in the fourth column of the 7-column grid.
        SignDo tue = new SignDo();
        tue.setName("00");
        signDoList.add(0, tue);
        signDoList.add(0, tue);
        signDoList.add(0, tue);

        GridLayoutManager manager = new GridLayoutManager(this, 7);
        signin_list.setLayoutManager(manager);
        // signinAdapter is null only on the first build, so the divider is added once even though
        // initView runs on every detail reload.
        if (signinAdapter == null) {
            signin_list.addItemDecoration(new SimpleDividerItemDecoration(this, R.drawable.line_divider_ee));
        }
        // A new adapter is made on each build and filled with the whole list, placeholders
        // included.
        signinAdapter = new SigninAdapter(signin_list, this);
        signin_list.setAdapter(signinAdapter);
        signinAdapter.clear();
        signinAdapter.addNewData(signDoList);
    }

    private void getSignDetail() {
        Map<String, String> params = HttpUtil.getCommonMap();
        HttpDispath.getInstance().doHttpUtil(this, params, this, 10071, 2, 0);
        showProgressDialog(this);
    }

    private void dateSign() {
        Map<String, String> params = HttpUtil.getCommonMap();
        // No progress dialog is shown here; the 10071 reload after the response shows one.
        HttpDispath.getInstance().doHttpUtil(this, params, this, 10072, 2, 0);
    }

    @Override
    @OnClick({R.id.do_sign_in, R.id.rl_zhouka, R.id.rl_yueka})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_zhouka:
                // Cards 1 and 2 match rl_zhouka and rl_yueka; a sign-in tap with member_type 0
                // offers card 1.
                new BuySignDialog(this, priceBean.getGoods(), 1).show();
                break;
            case R.id.rl_yueka:
                new BuySignDialog(this, priceBean.getGoods(), 2).show();
                break;
            case R.id.do_sign_in:
                if (member_type == 0) {
                    new BuySignDialog(this, priceBean.getGoods(), 1).show();
                } else {
                    dateSign();
                }
                break;
        }
    }

    @Override
    public void urlRequestEnd(CallBackResult callBackResult) {
        if (callBackResult.request_action == 10071) {
            dismissProgressDialog();
            if (callBackResult.obj != null) {
                member_type = ((SignBean) callBackResult.obj).getMember_type();
                signDoList = ((SignBean) callBackResult.obj).getList();
                initView();
            }
        } else if (callBackResult.request_action == 10072) {
            // err_code 404 shows the server message and skips the reload; any other response
            // reloads the detail to show the new sign.
            if ("404".equals(callBackResult.err_code)) {
                showToast(callBackResult.err_info);
            } else {
                getSignDetail();
            }
        } else if (callBackResult.request_action == 10022) {
            dismissProgressDialog();
            if (callBackResult.obj != null) {
                priceBean = (SettingPriceBean) callBackResult.obj;
            } else {
                showToast("请求失败，请稍后重试！");
            }
        }
    }

    @Override
    public void urlRequestException(CallBackResult callBackResult) {
        // Every action is handled the same way, including the sign request, which opened no
        // dialog.
        dismissProgressDialog();
        showToast("请求失败，请稍后重试！");
    }

    @Override
    public void urlRequestAbort(Object o) {

    }

    //支付回调
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only payment request codes 1001 and 1002 with RESULT_OK are handled; the intent carries
        // the pay_result, err_info and pay_order extras.
        if ((requestCode == 1001 || requestCode == 1002) && resultCode == RESULT_OK) {
            Mlog.e("RechargeActivity", "onActivityResult");
            boolean result = data.getBooleanExtra("pay_result", false);
            if (result) {
                //支付成功
                showToast("支付成功");
                Mlog.e("RechargeActivity", "支付成功");
                // Reloading the detail refreshes member_type and the badges after the purchase.
                getSignDetail();
            } else {
                //支付失败
                String error = data.getStringExtra("err_info");
                showToast(TextUtils.isEmpty(error) ? "支付失败" : error);
                Mlog.e("SigninActivity", "支付失败");
            }
            // The order id is logged whether the payment succeeded or failed.
            Order order = (Order) data.getSerializableExtra("pay_order");
            Mlog.e("SigninActivity", "订单号：" + order.getOrderId());
        }
    }

}
