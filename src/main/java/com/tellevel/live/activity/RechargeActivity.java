/*
 * Shows a recharge screen where the user picks a listed price package or types a custom amount,
 * chooses a payment channel from a bottom dialog, and starts a payment task. Each onResume
 * requests the price settings (action 10022) and rebuilds the list. The response fills priceList,
 * the three channel flags and the default currPrice. isOtherMoney records which source the last
 * tap chose, and gotoPay reads it to turn the amount into hundredths. A successful payment result
 * in onActivityResult triggers a user-info request (action 10018), whose response stores the user
 * and refreshes the balance.
 */
package com.tellevel.live.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.androidcommon.adapter.BGAOnRVItemClickListener;

import com.tellevel.live.R;
import com.tellevel.live.adapter.RechargeAdapter;
import com.tellevel.live.adapter.RecycleViewDivider;
import com.tellevel.live.base.BaseActivity;
import com.tellevel.live.base.MyApplication;
import com.tellevel.live.bean.SettingPriceBean;
import com.tellevel.live.bean.SettingPriceDo;
import com.tellevel.live.bean.UserDo;
import com.tellevel.live.db.UserDao;
import com.tellevel.live.http.CallBackResult;
import com.tellevel.live.http.HttpDispath;
import com.tellevel.live.http.HttpUtil;
import com.tellevel.live.in.UrlRequestCallBack;
import com.tellevel.live.pay.AlipayPayTaskImpl;
import com.tellevel.live.pay.Order;
import com.tellevel.live.pay.PayTaskImpl;
import com.tellevel.live.pay.WeChatPayTaskImpl;
import com.tellevel.live.util.Mlog;

import java.util.List;
import java.util.Map;

public class RechargeActivity extends BaseActivity implements View.OnClickListener, UrlRequestCallBack, BGAOnRVItemClickListener {
    @Bind(R.id.title_name)
    TextView title_name;
    @Bind(R.id.back)
    ImageView back;
    @Bind(R.id.recharge_list)
    RecyclerView recharge_list;
    @Bind(R.id.tv_balance)
    TextView tv_balance;
    @Bind(R.id.et_other_money)
    EditText et_other_money;
    /**
     * Recreated on every initView call; urlRequestEnd pushes new price data into whichever
     * instance is current.
     */
    RechargeAdapter rechargeAdapter;
    @Bind(R.id.activity_recharge_wx_rl)
    RelativeLayout activity_recharge_wx_rl;
    @Bind(R.id.activity_recharge_zfb_rl)
    RelativeLayout activity_recharge_zfb_rl;
    /**
     * Price of the selected package in whole units, which gotoPay multiplies by 100. It is set to
     * the first package when prices arrive and to the tapped package on a list click.
     */
    int currPrice;
    @Bind(R.id.tv_wxpwd)
    TextView tv_wxpwd;
    /**
     * Trimmed text of the custom amount field, captured when confirm is tapped.
     */
    String otherMoney = "";
    private int sWidth;
    private int sHeight;
    /**
     * Channel flags from the last 10022 response. They stay false until it arrives, which hides
     * every payment option in the dialog.
     */
    boolean isWxPay;
    boolean isAliPay;
    boolean isUnion_pay;
    List<SettingPriceDo> priceList;
    /**
     * True after a confirm tap and false after a list tap; gotoPay reads it to choose between
     * otherMoney and currPrice.
     */
    boolean isOtherMoney;
    /**
     * Keeps the divider from being added again. initView runs on each resume against the same
     * RecyclerView, and decorations would otherwise stack.
     */
    private boolean dividerAdded;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_new);
        ButterKnife.bind(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Nothing is loaded without a user. With a user, the price request and view setup repeat
        // on every resume, refreshing prices and balance.
        if (getUser_2() != null) {
            initData();
            initView();
        }
    }

    private void initData() {
        Map<String, String> params = HttpUtil.getCommonMap();
        // The result arrives in urlRequestEnd under action 10022; the progress dialog shown next
        // is dismissed there or in urlRequestException.
        HttpDispath.getInstance().doHttpUtil(this, params, this, 10022, 2, 0);
        showProgressDialog(this);
    }

    private void initView() {
        sWidth = this.getResources().getDisplayMetrics().widthPixels;
        sHeight = this.getResources().getDisplayMetrics().heightPixels;
        title_name.setText("充值");
        tv_balance.setText(getUser_2() == null ? "0" : getUser_2().getBalance() + "");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recharge_list.setLayoutManager(linearLayoutManager);
        if (!dividerAdded) {
            recharge_list.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL, 1, getResources().getColor(R.color.gray_ee)));
            dividerAdded = true;
        }
        // The adapter starts with whatever priceList and currPrice an earlier response left, or
        // null and 0 on first entry, until urlRequestEnd supplies fresh data.
        rechargeAdapter = new RechargeAdapter(recharge_list, this, currPrice);
        rechargeAdapter.setOnRVItemClickListener(this);
        rechargeAdapter.setData(priceList);
        recharge_list.setAdapter(rechargeAdapter);
        // Shows the user's bound code, or an empty string when none is set.
        tv_wxpwd.setText(getUser_2().getBound_code() == null ? "" : getUser_2().getBound_code());
    }

    @OnClick({R.id.back, R.id.tv_confirm})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_confirm:
                // Checks run in order: empty or not a number, then leading zero, then below 1. For example, "0"
                // and "05" fail the second check, and ".5" fails the third.
                isOtherMoney = true;
                otherMoney = et_other_money.getText().toString().trim();
                if (!isMoneyMatch(otherMoney)) {
                    showToast("金额必须为整数");
                } else if (otherMoney.startsWith("0")) {
                    showToast("不能以0开头，请输入正确格式的金额");
                } else if (Double.valueOf(otherMoney) < 1) {
                    showToast("至少充值1元");
                } else {
                    showMenuDialog();
                }
                break;
        }
    }

    private void showMenuDialog() {
        Dialog dialog = new Dialog(RechargeActivity.this, R.style.ActionSheetDialogStyle);
        int width = sWidth;
        initDialogView(dialog);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = width;
        // The dialog spans the full screen width, and its height is width/1.2: a 1080 px width
        // gives 900 px. It is anchored to the bottom-left.
        lp.height = (int) (width / 1.2);
        window.setGravity(Gravity.BOTTOM | Gravity.LEFT);
        window.setAttributes(lp);
        dialog.show();
    }

    /**
     * 充值
     */
    private void gotoPay(String type) {
        // Converts the amount to hundredths: a custom "12" gives 1200.0, and currPrice 30 gives
        // 3000.0. The later (int) cast drops fractions, so "1.555" becomes 155.
        double money = isOtherMoney ? Double.valueOf(otherMoney) * 100 : currPrice * 100;
        // Below 100 means under one whole unit; this also catches a list package priced at 0.
        if (Double.valueOf(money) < 100) {
            showToast("至少充值1元");
        } else {
            // Type "2" starts AlipayPayTaskImpl, "1" starts WeChatPayTaskImpl, and "3" starts
            // PayTaskImpl with the type passed on; any other type does nothing.
            if ("2".equals(type)) {
                new AlipayPayTaskImpl(this, (int) money).execute();
            } else if ("1".equals(type)) {
                new WeChatPayTaskImpl(this, (int) money).execute();
            } else if ("3".equals(type)) {
                new PayTaskImpl(this, (int) money, type).execute();
            }
        }
    }

    /**
     * This returns true for any non-empty string that parses as a number.
     */
    private boolean isMoneyMatch(String money) {
        if (TextUtils.isEmpty(money)) {
            return false;
        } else {
            try {
                Double.valueOf(money);
                return true;
            } catch (NumberFormatException e) {
                return false;
            }
        }
    }

    private void initDialogView(final Dialog dialog) {
        View v = getLayoutInflater().inflate(R.layout.host_menu_dialog, null);
        // Tapping outside does not close the dialog; only a channel option or tv_cancel does.
        dialog.setCanceledOnTouchOutside(false);
        TextView tv_lahei = (TextView) v.findViewById(R.id.tv_lahei);
        tv_lahei.setText("支付宝支付");
        tv_lahei.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each channel button cancels the dialog before starting payment, so the dialog is
                // gone when the payment task runs.
                dialog.cancel();
                gotoPay("2");
            }
        });
        TextView tv_lahei_jubao = (TextView) v.findViewById(R.id.tv_lahei_jubao);
        tv_lahei_jubao.setText("微信支付");
        tv_lahei_jubao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                gotoPay("1");
            }
        });
        TextView tv_other = (TextView) v.findViewById(R.id.tv_other);
        tv_other.setText("银联支付");
        tv_other.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                gotoPay("3");
            }
        });
        v.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        // Visibility follows the channel flags, so only channels enabled by the 10022 response are
        // offered; with none enabled, only cancel remains.
        tv_lahei.setVisibility(isAliPay ? View.VISIBLE : View.GONE);
        tv_lahei_jubao.setVisibility(isWxPay ? View.VISIBLE : View.GONE);
        tv_other.setVisibility(isUnion_pay ? View.VISIBLE : View.GONE);
        dialog.setContentView(v);
    }

    @Override
    public void onRVItemClick(ViewGroup parent, View itemView, int position) {
        // Taps are ignored until prices have loaded. position indexes priceList directly, so the
        // adapter's data must be this same list.
        if (priceList != null && priceList.size() > 0) {
            rechargeAdapter.setCurrPosition(position);
            currPrice = priceList.get(position).getPrice();
            // Clearing isOtherMoney makes gotoPay use the tapped package price instead of any
            // typed amount.
            isOtherMoney = false;
            showMenuDialog();
        }
    }

    @Override
    public void urlRequestEnd(CallBackResult obj) {
        dismissProgressDialog();
        if (obj.request_action == 10022) {
            // A null payload is reported as a failed request, and the existing flags, list and
            // price are kept.
            if (obj.obj != null) {
                SettingPriceBean bean = (SettingPriceBean) obj.obj;
                isWxPay = bean.isWxPay();
                isAliPay = bean.isAliPay();
                isUnion_pay = bean.isUnion_pay();
                priceList = bean.getGoods();
                rechargeAdapter.setData(priceList);
                recharge_list.setAdapter(rechargeAdapter);
                if (priceList != null && priceList.size() > 0) {
                    // Defaults the selected price to the first package; an empty or null list
                    // leaves the previous currPrice in place.
                    currPrice = priceList.get(0).getPrice();
                }
            } else {
                showToast("请求失败，请稍后重试！");
            }
        } else if (obj.request_action == 10018) {//更新用户信息
            if (obj.code) {
                UserDo userDo = (UserDo) obj.obj;
                // The user is written to the database and then read back by the current user id,
                // so the balance shown comes from the stored record.
                new UserDao(this).updateUser(userDo);
                setUser(new UserDao(this).getUser(MyApplication.getMyUserId()));
                tv_balance.setText(getUser_2() == null ? "0" : getUser_2().getBalance() + "");
            }
        }
    }

    @Override
    public void urlRequestException(CallBackResult obj) {
        // Only the progress dialog is dismissed; no message is shown and the screen keeps its
        // previous data.
        dismissProgressDialog();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results with request code 1001, 1002 or 1003 (UnionPay) and RESULT_OK are handled.
        // pay_result decides success, and only success refreshes the balance.
        if ((requestCode == 1001 || requestCode == 1002 || requestCode == 1003) && resultCode == Activity.RESULT_OK) {
            Mlog.e("RechargeActivity", "onActivityResult");
            // A missing pay_result extra counts as a failure because of the false default.
            if (data.getBooleanExtra("pay_result", false)) {
                showToast("支付成功");
                Mlog.e("RechargeActivity", "支付成功");
                updateBalance();
            } else {
                showToast("支付失败");
                Mlog.e("RechargeActivity", "支付失败");
            }
            // The order is read only to log its id, whether payment succeeded or failed.
            Order order = (Order) data.getSerializableExtra("pay_order");
            Mlog.e("RechargeActivity", "订单号：" + order.getOrderId());
        }
    }

    /**
     * Requests the current user's info under action 10018; urlRequestEnd stores the returned user
     * and updates tv_balance.
     */
    private void updateBalance() {
        String uid = MyApplication.getMyUserId();
        Map<String, String> params = HttpUtil.getOtherInfoMap(uid);
        HttpDispath.getInstance().doHttpUtil(this, params, this, 10018, 2, 0);
    }
}
