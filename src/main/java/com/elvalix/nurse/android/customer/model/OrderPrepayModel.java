/*
 * Holds an order's id, serial number and amounts before payment, together with a prepay id. Only
 * actualPayment and prepayId have setters, so code can replace those two after loading while the
 * rest keep the values Jackson read.
 */
package com.elvalix.nurse.android.customer.model;

/**
 * Amounts of an order before payment; amounts are strings.
 */
public class OrderPrepayModel extends BaseModel {

    private static final long serialVersionUID = -1393569505224172549L;

    private String orderId;

    private String orderSN;

    private String servicePrice;

    private String totalAmount;

    private String discountAmount;

    private String actualPayment;

    private String prepayId;

    public OrderPrepayModel() {
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOrderSN() {
        return orderSN;
    }

    public String getServicePrice() {
        return servicePrice;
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

    /**
     * Overwrites the loaded value; later calls to getActualPayment return the new string, not the
     * one read from the server.
     */
    public void setActualPayment(String actualPayment) {
        this.actualPayment = actualPayment;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public void setPrepayId(String prepayId) {
        this.prepayId = prepayId;
    }

}
