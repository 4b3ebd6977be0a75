/*
 * Starts a payment on whichever of the three channels the type code chosen at construction names,
 * and that code also selects the request code. execute checks the amount, then opens PayActivity
 * for a result with an Order carrying a random 32-character id, the amount as text, the member
 * type and the type code.
 */
package com.tellevel.live.pay;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.tellevel.live.activity.PayActivity;
import com.tellevel.live.util.Utils;

public class PayTaskImpl implements PayTask {
    private Activity mActivity;
    private String payType;
    private int mMoney;
    private Pay mPay;
    private int requestCode;
    private int member_type;


    public PayTaskImpl(Activity activity, int mMoney, String pay_type) {
        this.mActivity = activity;
        this.mMoney = mMoney;
        this.payType = pay_type;
        // A type code matching none of the three leaves requestCode at 0.
        if (PAY_TYPE_ALIPAY.equals(payType)) {
            requestCode = REQUEST_CODE_ALIPAY;
        } else if (PAY_TYPE_WECHAT.equals(payType)) {
            requestCode = REQUEST_CODE_WECHAT;
        } else if (PAY_TYPE_UNION.equals(payType)) {
            requestCode = REQUEST_CODE_UNION;
        }
    }

    /**
     * This constructor sets no pay type, so payType stays null and requestCode stays 0.
     */
    public PayTaskImpl(Activity activity, int mMoney, int member_type) {
        this.mActivity = activity;
        this.mMoney = mMoney;
        this.member_type = member_type;
    }

    @Override
    public void execute() {
        if (mPay != null) {
            mPay.onStart();
        }
        // onStart has already fired when the amount is rejected, so the listener then receives
        // onFinish with a message.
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
        order.setType(payType);
        intent.putExtra(PayTask.EXTRA_PAY_ORDER, order);
        mActivity.startActivityForResult(intent, requestCode);
    }

    private boolean moneyAvailable() {
        // The int is turned into text and parsed back, so the text is never empty and the test
        // comes down to mMoney being at least 1.
        return !TextUtils.isEmpty(mMoney + "") && Double.parseDouble(mMoney + "") >= 1.0;
    }

    private String getOrderId() {
        return Utils.createRandomString(32);
    }

    public void setPayListener(Pay payListener) {
        this.mPay = payListener;
    }

}
