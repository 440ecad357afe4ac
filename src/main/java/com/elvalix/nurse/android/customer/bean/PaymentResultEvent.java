package com.elvalix.nurse.android.customer.bean;

/**
 * EventBus 事件: 支付结果(支付宝/微信支付发出, OrderPaymentActivity 订阅)。
 * result 为 1 支付成功, 0 取消, -1 失败; message 为要提示的文字。
 */
public class PaymentResultEvent {

    /**
     * AlipayHelper posts only 1, 0 and -1, but the constructor accepts any int.
     */
    private final int result;
    private final String message;

    public PaymentResultEvent(int result, String message) {
        this.result = result;
        this.message = message;
    }

    public int getResult() {
        return result;
    }

    public String getMessage() {
        return message;
    }

}
