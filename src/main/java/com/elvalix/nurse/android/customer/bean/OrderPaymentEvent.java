/*
 * Pairs an order id with its service type for the payment screen; both strings are fixed at
 * construction.
 */
package com.elvalix.nurse.android.customer.bean;

/**
 * EventBus 事件: 要支付的订单(OrderListAdapter 发出, OrderListFragment 打开支付页)。
 */
public class OrderPaymentEvent {

    private final String orderId;
    private final String serviceType;

    /**
     * Both parameters are strings, so swapping them compiles and goes unnoticed.
     */
    public OrderPaymentEvent(String orderId, String serviceType) {
        this.orderId = orderId;
        this.serviceType = serviceType;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getServiceType() {
        return serviceType;
    }

}
