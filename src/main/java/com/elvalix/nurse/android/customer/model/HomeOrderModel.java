package com.elvalix.nurse.android.customer.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Count of unfinished orders of one service type; count is a number string.
 */
public class HomeOrderModel extends BaseModel {

    private static final long serialVersionUID = -1707854253758002390L;

    /**
     * Read from ordersType, the same key OrderSummaryModel uses for its service type.
     */
    @JsonProperty(value = "ordersType")
    private String serviceType;

    /**
     * A number string such as "2"; parse before comparing with zero.
     */
    private String count;

    public HomeOrderModel() {
    }

    public String getServiceType() {
        return serviceType;
    }

    public String getCount() {
        return count;
    }

}
