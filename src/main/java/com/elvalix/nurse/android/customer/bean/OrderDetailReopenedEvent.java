package com.elvalix.nurse.android.customer.bean;

/**
 * EventBus 事件: 订单明细将被重新打开(JPushReceiver、OrderDetailActivity 发出)。
 */
public class OrderDetailReopenedEvent {
}
