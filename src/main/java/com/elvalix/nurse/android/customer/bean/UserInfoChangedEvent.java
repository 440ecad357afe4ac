package com.elvalix.nurse.android.customer.bean;

/**
 * EventBus 事件: 用户信息已修改(UserInfoActivity 发出, MyFragment 延时刷新用户)。
 */
public class UserInfoChangedEvent {
}
