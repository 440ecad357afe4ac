/*
 * Holds one page of order rows plus the page count; orderList is null rather than empty when its
 * key is absent.
 */
package com.elvalix.nurse.android.customer.model;

import java.util.List;

/**
 * One page of orders; totalPage is a number string.
 */
public class OrderPageModel extends BaseModel {

    private static final long serialVersionUID = 3495380907075125551L;

    private List<OrderSummaryModel> orderList;

    private String totalPage;

    public OrderPageModel() {
    }

    public List<OrderSummaryModel> getOrderList() {
        return orderList;
    }

    /**
     * Parse this to an int before comparing it with the current page.
     */
    public String getTotalPage() {
        return totalPage;
    }

}
