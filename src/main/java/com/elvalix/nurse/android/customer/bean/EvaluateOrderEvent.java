package com.elvalix.nurse.android.customer.bean;

/**
 * EventBus 事件: 要评价的订单 id(OrderListAdapter 发出, OrderListFragment 打开评价页)。
 */
public class EvaluateOrderEvent {

    /**
     * Order id as given; no null or empty check is made here.
     */
    private final String orderId;

    public EvaluateOrderEvent(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderId() {
        return orderId;
    }

}
