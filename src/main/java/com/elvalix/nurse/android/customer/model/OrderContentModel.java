/*
 * Jackson-mapped, serializable details of an order's service request, with every value held as a
 * string. Annotated fields take server keys that differ from their Java names, and Jackson uses
 * those keys for both reading and writing. The others, houseArea, serviceContent, petType and
 * childAge, use their own names as keys.
 */
package com.elvalix.nurse.android.customer.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class OrderContentModel extends BaseModel {

    private static final long serialVersionUID = -2764384122187945923L;

    /**
     * The server's "isLiveHome" value is exposed as stay through getStay and setStay.
     */
    @JsonProperty(value = "isLiveHome")
    private String stay;

    private String houseArea;

    private String serviceContent;

    private String petType;

    /**
     * "childbirthTime" fills puerperaDueDate; the string is kept unparsed.
     */
    @JsonProperty(value = "childbirthTime")
    private String puerperaDueDate;

    /**
     * The server's "gender" key is exposed as targetGender.
     */
    @JsonProperty(value = "gender")
    private String targetGender;

    private String childAge;

    /**
     * The server's "bodyStatus" key is exposed as health.
     */
    @JsonProperty(value = "bodyStatus")
    private String health;

    public OrderContentModel() {
    }

    public String getHouseArea() {
        return houseArea;
    }

    public void setHouseArea(String houseArea) {
        this.houseArea = houseArea;
    }

    public String getServiceContent() {
        return serviceContent;
    }

    public void setServiceContent(String serviceContent) {
        this.serviceContent = serviceContent;
    }

    public String getPetType() {
        return petType;
    }

    public void setPetType(String petType) {
        this.petType = petType;
    }

    public String getPuerperaDueDate() {
        return puerperaDueDate;
    }

    public void setPuerperaDueDate(String puerperaDueDate) {
        this.puerperaDueDate = puerperaDueDate;
    }

    public String getTargetGender() {
        return targetGender;
    }

    public void setTargetGender(String targetGender) {
        this.targetGender = targetGender;
    }

    public String getChildAge() {
        return childAge;
    }

    public void setChildAge(String childAge) {
        this.childAge = childAge;
    }

    public String getHealth() {
        return health;
    }

    public void setHealth(String health) {
        this.health = health;
    }

    public String getStay() {
        return stay;
    }

    public void setStay(String stay) {
        this.stay = stay;
    }

}
