/*
 * Maps each order state to its string code, from "0" to "4".
 */
package com.elvalix.nurse.android.customer.model;

public enum OrderStatus {
    NEW("0"), START("1"), PICKED("2"), FINISHED("3"), CANCELLED("4");

    public final String key;

    OrderStatus(String key) {
        this.key = key;
    }

}
