package com.elvalix.nurse.android.customer.model;

/**
 * Custom content of a push notification: type "1" opens the order progress, "2" the order detail.
 */
public class PushMessage extends BaseModel {

    private static final long serialVersionUID = 4514737000712909192L;

    /**
     * A string key, not a number; compare with "1" or "2".
     */
    private String type;

    private String serviceType;

    /**
     * Null when the push carries no order id.
     */
    private String orderId;

    public PushMessage() {
    }

    public String getType() {
        return type;
    }

    public String getServiceType() {
        return serviceType;
    }

    public String getOrderId() {
        return orderId;
    }

}
