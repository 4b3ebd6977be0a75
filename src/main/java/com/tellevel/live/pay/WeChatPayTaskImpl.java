/*
 * Starts a WeChat payment. It rejects amounts below 1, then builds an Order with a random
 * 32-character id, the amount, the member type and the WeChat type code, and opens PayActivity for
 * a result under REQUEST_CODE_WECHAT. An optional listener hears onStart first, and onFinish with
 * a message if the amount is rejected.
 */
package com.tellevel.live.pay;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.tellevel.live.activity.PayActivity;
import com.tellevel.live.util.Utils;

public class WeChatPayTaskImpl implements PayTask {

    private Activity mActivity;
    private Pay mPay;
    /**
     * Kept as an int and turned into text only for the order and for the amount check.
     */
    private int mMoney;
    /**
     * Stays 0 when the two-argument constructor is used.
     */
    private int member_type;

    public WeChatPayTaskImpl(Activity activity, int money) {
        this.mActivity = activity;
        this.mMoney = money;
    }

    public WeChatPayTaskImpl(Activity activity, int money, int member_type) {
        this.mActivity = activity;
        this.mMoney = money;
        this.member_type = member_type;
    }

    @Override
    public void execute() {
        if (mPay != null) {
            mPay.onStart();
        }
        if (!moneyAvailable()) {
            if (mPay != null) {
                mPay.onFinish("金额不符合要求");
            }
            return;
        }
        Intent intent = new Intent(mActivity, PayActivity.class);
        Order order = new Order();
        order.setOrderId(getOrderId());
        order.setMoney(mMoney + "");
        order.setMember_type(member_type);
        order.setType(PAY_TYPE_WECHAT);
        intent.putExtra(EXTRA_PAY_ORDER, order);
        mActivity.startActivityForResult(intent, REQUEST_CODE_WECHAT);
    }

    private boolean moneyAvailable() {
        // The text of an int is never empty, so only mMoney being at least 1 decides; for example,
        // 0 is rejected.
        return !TextUtils.isEmpty(mMoney + "") && Double.parseDouble(mMoney + "") >= 1.0;
    }

    private String getOrderId() {
        return Utils.createRandomString(32);
    }

    public void setPayListener(Pay payListener) {
        this.mPay = payListener;
    }

}
