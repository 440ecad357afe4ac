package com.elvalix.nurse.android.customer.bean;

/**
 * EventBus 事件: 支付结果(支付宝/微信支付发出, OrderPaymentActivity 订阅)。
 * count 为 1 支付成功, 0 取消, -1 失败; label 为要提示的文字。
 */
public class ItemState {

    private final int count;
    private final String label;

    public ItemState(int count, String label) {
        this.count = count;
        this.label = label;
    }

    public int getCount() {
        return count;
    }

    public String getLabel() {
        return label;
    }

}
