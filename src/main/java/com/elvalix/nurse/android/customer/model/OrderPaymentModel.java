/*
 * Holds the payment record of an order: description, pay type, total, discount, amount paid, pay
 * time and prepay id. Only payType is read from a renamed key, paymentType; the rest match their
 * field names.
 */
package com.elvalix.nurse.android.customer.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Payment of an order (JSON key orderPay); payType is an OrderPayType key, amounts are strings.
 */
public class OrderPaymentModel extends BaseModel {

    private static final long serialVersionUID = 2949689475243611650L;

    private String description;

    @JsonProperty(value = "paymentType")
    private String payType;

    /**
     * Amounts are text. Parse them with BigDecimal, which keeps "0.10" exact where a double would
     * not, and expect null when a key is absent.
     */
    private String totalAmount;

    private String discountAmount;

    private String actualPayment;

    private String payTime;

    private String prepayId;

    public OrderPaymentModel() {
    }

    public String getDescription() {
        return description;
    }

    public String getPayType() {
        return payType;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public String getDiscountAmount() {
        return discountAmount;
    }

    public String getActualPayment() {
        return actualPayment;
    }

    public String getPayTime() {
        return payTime;
    }

    public String getPrepayId() {
        return prepayId;
    }

}
