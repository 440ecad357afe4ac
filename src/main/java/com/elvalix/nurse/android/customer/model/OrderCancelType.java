/*
 * Who cancelled an order, keyed by the string codes "0" user, "1" aunt and "2" customer service;
 * getValueByKey returns an empty string when the key is unknown or null.
 */
package com.elvalix.nurse.android.customer.model;

public enum OrderCancelType {

    USER_CANCEL("0", "用户"),
    AUNT_CANCEL("1", "阿姨"),
    CUSTOMER_SERVICE_CANCEL("2", "客服");

    public final String key;
    public final String value;


    public static String getValueByKey(String key) {
        for (OrderCancelType item : OrderCancelType.values()) {
            if (item.key.equals(key)) {
                return item.value;
            }
        }
        return "";
    }


    OrderCancelType(String key, String value) {
        this.key = key;
        this.value = value;
    }

}
