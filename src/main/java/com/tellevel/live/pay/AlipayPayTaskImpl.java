/*
 * Starts an Alipay payment. It checks the amount, builds an Order with a random 32-character id,
 * the amount, the member type and the Alipay type code, then opens PayActivity for a result under
 * REQUEST_CODE_ALIPAY. A listener set through setPayListener is told when the payment starts and,
 * if the amount is rejected, receives onFinish with a message.
 */
package com.tellevel.live.pay;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.tellevel.live.activity.PayActivity;
import com.tellevel.live.util.Utils;

public class AlipayPayTaskImpl implements PayTask {

    private Activity mActivity;
    private Pay mPay;
    /**
     * Kept as text, converted from the int given to the constructor.
     */
    private String mMoney;
    /**
     * Stays 0 when the two-argument constructor is used.
     */
    private int member_type;

    public AlipayPayTaskImpl(Activity activity, int money) {
        this.mActivity = activity;
        this.mMoney = money + "";
    }

    public AlipayPayTaskImpl(Activity activity, int money, int member_type) {
        this.mActivity = activity;
        this.mMoney = money + "";
        this.member_type = member_type;
    }

    @Override
    public void execute() {
        if (mPay != null) {
            mPay.onStart();
        }
        // onStart has already fired before this check. Amounts below 1 are rejected, so 0 fails
        // and 1 passes.
        if (!moneyAvailable()) {
            if (mPay != null) {
                mPay.onFinish("金额不符合要求");
            }
            return;
        }
        Intent intent = new Intent(mActivity, PayActivity.class);
        Order order = new Order();
        order.setOrderId(Utils.createRandomString(32));
        order.setMoney(mMoney);
        order.setMember_type(member_type);
        order.setType(PAY_TYPE_ALIPAY);
        intent.putExtra(PayTask.EXTRA_PAY_ORDER, order);
        mActivity.startActivityForResult(intent, PayTask.REQUEST_CODE_ALIPAY);
    }

    private boolean moneyAvailable() {
        return !TextUtils.isEmpty(mMoney) && Double.parseDouble(mMoney) >= 1.0;
    }

    public void setPayListener(Pay payListener) {
        this.mPay = payListener;
    }

}
