package com.elvalix.nurse.android.customer.model;

import java.util.List;

/**
 * Bookable times of one day; date is "yyyy-MM-dd", times are "HH:mm".
 */
public class ServiceTimeModel extends BaseModel {

    private static final long serialVersionUID = -2484217659077618918L;

    private String date;

    /**
     * week is a label as received; nothing here derives it from date.
     */
    private String week;

    /**
     * Times as "HH:mm" strings, such as "09:30"; null when the key is absent.
     */
    private List<String> times;

    public ServiceTimeModel() {
    }

    public String getDate() {
        return date;
    }

    public String getWeek() {
        return week;
    }

    public List<String> getTimes() {
        return times;
    }

}
