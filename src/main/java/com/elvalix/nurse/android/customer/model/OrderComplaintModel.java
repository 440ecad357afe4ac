/*
 * Holds the time and text of one order complaint. The text comes from the complaintsContent key
 * through @JsonProperty, while complaintTime uses its own name.
 */
package com.elvalix.nurse.android.customer.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Complaint of an order (JSON key orderComplaints).
 */
public class OrderComplaintModel extends BaseModel {

    private static final long serialVersionUID = -2798313812462670777L;

    private String complaintTime;

    @JsonProperty(value = "complaintsContent")
    private String content;

    public OrderComplaintModel() {
    }

    public String getComplaintTime() {
        return complaintTime;
    }

    public String getContent() {
        return content;
    }

}
