/*
 * Coupon states, each carrying the string code "0", "1" or "2".
 */
package com.elvalix.nurse.android.customer.model;

public enum CouponStatus {

    UNUSED("0"),
    USED("1"),
    EXPIRED("2");

    public final String key;


    CouponStatus(String key) {
        this.key = key;
    }

}
