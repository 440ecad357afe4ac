package com.elvalix.nurse.android.customer.bean;

/**
 * EventBus 事件: 登录成功(LoginActivity 发出)。
 */
public class LoginEvent {
}
