package com.elvalix.nurse.android.customer.bean;

/**
 * EventBus 事件: 登录成功后打开等待登录的页签(MainFrameActivity 订阅)。
 */
public class LoginSucceededEvent {
}
