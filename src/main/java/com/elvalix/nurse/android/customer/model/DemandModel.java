/*
 * Holds one service demand as strings that Jackson fills. Four fields are read from keys with a
 * demand prefix, so type comes from demandType and desc from demandDescription, while demandId and
 * address use their own names.
 */
package com.elvalix.nurse.android.customer.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Demand of the user; type and status are DemandType and DemandStatus keys as strings, time is a millisecond string.
 */
public class DemandModel extends BaseModel {

    private static final long serialVersionUID = 108238377953478276L;

    private String demandId;

    @JsonProperty(value = "demandType")
    private String type;

    @JsonProperty(value = "demandStatus")
    private String status;

    /**
     * Sort or compare times by their parsed long value, not as strings, since texts of different
     * length compare wrongly.
     */
    @JsonProperty(value = "demandTime")
    private String time;

    private String address;

    @JsonProperty(value = "demandDescription")
    private String desc;

    public DemandModel() {
    }

    public String getDemandId() {
        return demandId;
    }

    public String getType() {
        return type;
    }

    public String getStatus() {
        return status;
    }

    public String getTime() {
        return time;
    }

    public String getAddress() {
        return address;
    }

    public String getDesc() {
        return desc;
    }

}
