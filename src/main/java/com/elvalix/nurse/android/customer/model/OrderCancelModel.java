package com.elvalix.nurse.android.customer.model;

/**
 * Cancel record of an order (JSON key orderCancle); cancelType is an OrderCancelType key.
 */
public class OrderCancelModel extends BaseModel {

    private static final long serialVersionUID = -2164660749523688536L;

    private String cancelTime;

    /**
     * An OrderCancelType key as a string; cancelTime and reason stay null when absent.
     */
    private String cancelType;

    private String reason;

    public OrderCancelModel() {
    }

    public String getCancelTime() {
        return cancelTime;
    }

    public String getCancelType() {
        return cancelType;
    }

    public String getReason() {
        return reason;
    }

}
