/*
 * Pairs a service type with a show-or-hide flag. Both values are fixed at construction, so each
 * change of tip state needs a new event.
 */
package com.elvalix.nurse.android.customer.bean;

/**
 * EventBus 事件: 服务类型及是否有未完成的该类订单(下单、支付、推送后发出, HomeFragment 据此显示服务提示)。
 */
public class ServiceTipEvent {

    private final String serviceType;
    private final boolean visible;

    public ServiceTipEvent(String serviceType, boolean visible) {
        this.serviceType = serviceType;
        this.visible = visible;
    }

    public String getServiceType() {
        return serviceType;
    }

    public boolean isVisible() {
        return visible;
    }

}
