/*
 * The contract for payment tasks: execute starts a payment, and the constants hold the type codes,
 * extra keys and request codes used with PayActivity.
 */
package com.tellevel.live.pay;

public interface PayTask {

    String PAY_TYPE = "pay_type";
    String PAY_TYPE_WECHAT = "1";
    String PAY_TYPE_ALIPAY = "2";
    String PAY_TYPE_UNION = "3";
    String EXTRA_PAY_ORDER = "pay_order";
    String EXTRA_PAY_RESULT = "pay_result";
    int REQUEST_CODE_ALIPAY = 1002;
    int REQUEST_CODE_WECHAT = 1001;
    int REQUEST_CODE_UNION = 1003;

    void execute();
}
