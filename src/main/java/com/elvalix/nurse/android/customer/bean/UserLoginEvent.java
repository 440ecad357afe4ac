package com.elvalix.nurse.android.customer.bean;

/**
 * EventBus 事件: 登录成功, 订阅者重新加载依赖用户的数据(AuntDetailActivity 把它当作登录事件)。
 */
public class UserLoginEvent {
}
