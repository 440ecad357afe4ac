/*
 * Jackson-mapped, serializable order header holding the order number, creation time and service
 * time as unparsed strings.
 */
package com.elvalix.nurse.android.customer.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class OrderInfoModel extends BaseModel {

    private static final long serialVersionUID = -3369392473616183366L;

    /**
     * "ordersNumber" fills orderSN, and "generateTime" fills orderTime.
     */
    @JsonProperty(value = "ordersNumber")
    private String orderSN;

    @JsonProperty(value = "generateTime")
    private String orderTime;

    /**
     * Unannotated, so Jackson reads and writes it under the key "serviceTime".
     */
    private String serviceTime;

    public OrderInfoModel() {
    }

    public String getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public String getOrderSN() {
        return orderSN;
    }

    public void setOrderSN(String orderSN) {
        this.orderSN = orderSN;
    }

    public String getServiceTime() {
        return serviceTime;
    }

    public void setServiceTime(String serviceTime) {
        this.serviceTime = serviceTime;
    }

}
