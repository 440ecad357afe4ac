/*
 * Holds one coupon's name, end time, amount and status as strings; status is read from the
 * couponStatus key and the rest by field name.
 */
package com.elvalix.nurse.android.customer.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Coupon of the user; status is a CouponStatus key, endTime a millisecond string.
 */
public class CouponModel extends BaseModel {

    private static final long serialVersionUID = 4513727938916276150L;

    private String couponName;

    /**
     * Parse with Long.parseLong before comparing with System.currentTimeMillis(); null or
     * non-digit text makes it throw.
     */
    private String endTime;

    private String money;

    @JsonProperty(value = "couponStatus")
    private String status;

    public CouponModel() {
    }

    public String getCouponName() {
        return couponName;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getMoney() {
        return money;
    }

    public String getStatus() {
        return status;
    }

}
