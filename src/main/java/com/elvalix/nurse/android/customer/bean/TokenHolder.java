package com.elvalix.nurse.android.customer.bean;

/**
 * EventBus 事件: 要查看明细的订单 id(OrderListAdapter 发出, OrderListFragment 打开订单明细)。
 */
public class TokenHolder {

    private final String token;

    public TokenHolder(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }

}
