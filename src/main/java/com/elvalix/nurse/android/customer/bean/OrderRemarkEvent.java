/*
 * Carries one remark string, fixed at construction and returned as given, including an empty or
 * null one.
 */
package com.elvalix.nurse.android.customer.bean;

/**
 * EventBus 事件: 填写的订单备注(OrderRemarkActivity 发出, 下单页订阅)。
 */
public class OrderRemarkEvent {

    private final String remark;

    public OrderRemarkEvent(String remark) {
        this.remark = remark;
    }

    public String getRemark() {
        return remark;
    }

}
