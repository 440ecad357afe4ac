package com.elvalix.nurse.android.customer.bean;

/**
 * EventBus 事件: 切换到订单页签(MainFrameActivity 订阅)。
 */
public class ShowOrderListEvent {
}
