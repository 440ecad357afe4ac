package com.elvalix.nurse.android.customer.bean;

/**
 * EventBus 事件: 地址有变化, 地址列表重新加载(MyAddressActivity 订阅)。
 */
public class RefreshEvent {
}
