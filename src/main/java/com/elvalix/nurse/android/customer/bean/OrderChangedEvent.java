package com.elvalix.nurse.android.customer.bean;

/**
 * EventBus 事件: 订单 id 及是否换成该订单(OrderDetailActivity 在 switchToOrder 为 true 或 id 相同时重新加载明细)。
 */
public class OrderChangedEvent {

    private final String orderId;
    /**
     * When false, only a detail page already showing this same order id reloads.
     */
    private final boolean switchToOrder;

    public OrderChangedEvent(String orderId, boolean switchToOrder) {
        this.orderId = orderId;
        this.switchToOrder = switchToOrder;
    }

    public String getOrderId() {
        return orderId;
    }

    public boolean isSwitchToOrder() {
        return switchToOrder;
    }

}
