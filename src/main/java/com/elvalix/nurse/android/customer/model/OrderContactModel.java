/*
 * Holds the contact name, mobile number and full address of an order as read-only strings that
 * Jackson fills by field name; each is null when its key is absent.
 */
package com.elvalix.nurse.android.customer.model;

/**
 * Contact of an order (JSON key orderMember).
 */
public class OrderContactModel extends BaseModel {

    private static final long serialVersionUID = -3114471731616978845L;

    private String contactName;

    private String contactMobile;

    private String fullAddress;

    public OrderContactModel() {
    }

    public String getContactName() {
        return contactName;
    }

    public String getContactMobile() {
        return contactMobile;
    }

    public String getFullAddress() {
        return fullAddress;
    }

}
