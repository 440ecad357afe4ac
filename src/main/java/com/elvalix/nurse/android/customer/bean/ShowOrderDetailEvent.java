package com.elvalix.nurse.android.customer.bean;

/**
 * EventBus 事件: 要查看明细的订单 id(OrderListAdapter 发出, OrderListFragment 打开订单明细)。
 */
public class ShowOrderDetailEvent {

    /**
     * Order id as given; null is not rejected here.
     */
    private final String orderId;

    public ShowOrderDetailEvent(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderId() {
        return orderId;
    }

}
