package com.elvalix.nurse.android.customer.bean;

/**
 * EventBus 事件: 填写的订单备注(OrderRemarkActivity 发出, 下单页订阅)。
 */
public class MessageHolder {

    private final String message;

    public MessageHolder(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

}
