package com.elvalix.nurse.android.customer.bean;

/**
 * EventBus 事件: 收到该服务类型的订单进度推送(JPushReceiver 发出); 目前没有订阅者读取它。
 */
public class FlaggedText {

    private final String serviceType;
    private final boolean flagged;

    public FlaggedText(String serviceType, boolean flagged) {
        this.serviceType = serviceType;
        this.flagged = flagged;
    }

}
