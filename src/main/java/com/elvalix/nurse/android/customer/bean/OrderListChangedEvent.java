package com.elvalix.nurse.android.customer.bean;

/**
 * EventBus 事件: 订单有变化, 订单列表从第一页重新加载(OrderListFragment 订阅)。
 */
public class OrderListChangedEvent {
}
