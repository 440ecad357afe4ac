/*
 * Carries a service type string with the change notice; it is fixed at construction and kept
 * private.
 */
package com.elvalix.nurse.android.customer.bean;

/**
 * EventBus 事件: 该服务类型的订单有变化(JPushReceiver、订单页发出); 目前没有订阅者读取它。
 */
public class ServiceOrderChangedEvent {

    private final String serviceType;

    public ServiceOrderChangedEvent(String serviceType) {
        this.serviceType = serviceType;
    }

}
