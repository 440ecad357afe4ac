/*
 * Holds one row of the order list as strings that Jackson fills, five of them from renamed keys.
 * It turns the pay and evaluation status strings into booleans.
 */
package com.elvalix.nurse.android.customer.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Row of the order list; the JSON names are those of OrderModel and OrderInfoModel.
 */
public class OrderSummaryModel extends BaseModel {

    private static final long serialVersionUID = 782346451462816843L;

    private String orderId;

    @JsonProperty(value = "ordersType")
    private String serviceType;

    @JsonProperty(value = "ordersStatus")
    private String orderStatus;

    /**
     * This field has no getter; only isPaid reads it.
     */
    @JsonProperty(value = "paymentStatus")
    private String payStatus;

    private String evaluationStatus;

    @JsonProperty(value = "ordersNumber")
    private String orderSN;

    @JsonProperty(value = "generateTime")
    private String orderTime;

    private String fullAddress;

    public OrderSummaryModel() {
    }

    public String getOrderId() {
        return orderId;
    }

    public String getServiceType() {
        return serviceType;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public String getOrderSN() {
        return orderSN;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public String getFullAddress() {
        return fullAddress;
    }
    /**
     * Only the exact string "1" counts, as in OrderModel.
     */
    public boolean isPaid() {
        // "1" gives true, while null, "0", "2" or "true" give false, so an unknown status reads as
        // unpaid.
        return "1".equals(payStatus);
    }

    public boolean isEvaluated() {
        // This follows the same rule as isPaid: only evaluationStatus "1" is true, and anything
        // else, including null, is false.
        return "1".equals(evaluationStatus);
    }

}
