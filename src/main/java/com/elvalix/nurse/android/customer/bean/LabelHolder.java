package com.elvalix.nurse.android.customer.bean;

/**
 * EventBus 事件: 要评价的订单 id(OrderListAdapter 发出, OrderListFragment 打开评价页)。
 */
public class LabelHolder {

    private final String value;

    public LabelHolder(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

}
