/*
 * Carries one server time value as an unparsed string bound to systemTime; no format or time-zone
 * handling happens here.
 */
package com.elvalix.nurse.android.customer.model;

public class ServerTimeModel extends BaseModel {

    private static final long serialVersionUID = -8791064318140065501L;

    @SuppressWarnings("serial")
    private String systemTime;

    public String getSystemTime() {
        return systemTime;
    }

    public void setSystemTime(String systemTime) {
        this.systemTime = systemTime;
    }

}
