/*
 * Maps each payment method to its string code, "0" to "2".
 */
package com.elvalix.nurse.android.customer.model;

public enum OrderPayType {
    OFFLINE("0"), ALIPAY("1"), WXPAY("2");

    public final String key;

    OrderPayType(String key) {
        this.key = key;
    }

}
