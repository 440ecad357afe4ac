package com.elvalix.nurse.android.customer.bean;

/**
 * EventBus 事件: 已退出登录(SettingActivity 以 -1 发出, HomeFragment 重新加载首页, MyFragment 清空显示的用户); 订阅者不读取序号。
 */
public class LogoutEvent {

    private final int index;

    public LogoutEvent(int index) {
        this.index = index;
    }

}
