package com.elvalix.nurse.android.customer.bean;

/**
 * EventBus 事件: 选中了"我的"页签(MainFrameActivity 发出, MyFragment 刷新用户)。
 */
public class MyTabSelectedEvent {
}
