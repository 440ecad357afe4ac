/*
 * Jackson-mapped, serializable order evaluation that holds both the rated aunt's summary and the
 * review itself, all as strings. The aunt name, avatar, age and native place use their own names
 * as keys. The other fields are renamed from server keys by @JsonProperty, which applies when
 * reading and when writing JSON.
 */
package com.elvalix.nurse.android.customer.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class OrderEvaluationModel extends BaseModel {

    private static final long serialVersionUID = -8658515919532414552L;

    private String auntName;

    private String auntAvatar;

    private String auntAge;

    private String auntNativePlace;

    /**
     * "hisOrder" is the same key that AuntBaseModel maps to orderNumber.
     */
    @JsonProperty(value = "hisOrder")
    private String auntOrderNumber;

    /**
     * Note the near-identical keys: "ordersScores", with an s, is the aunt's overall score, while
     * "orderScores" below is this order's own score. Swapping them would silently show the wrong
     * rating.
     */
    @JsonProperty(value = "ordersScores")
    private String auntScore;

    @JsonProperty(value = "orderScores")
    private String orderScore;

    /**
     * The review text and its time arrive as "evaluationContent" and "evaluationTime".
     */
    @JsonProperty(value = "evaluationContent")
    private String content;

    @JsonProperty(value = "evaluationTime")
    private String time;

    /**
     * "userPhone" is the reviewing employer's mobile, not the aunt's.
     */
    @JsonProperty(value = "userPhone")
    private String employerMobile;

    public OrderEvaluationModel() {
    }

    public String getAuntName() {
        return auntName;
    }

    public void setAuntName(String auntName) {
        this.auntName = auntName;
    }

    public String getAuntAvatar() {
        return auntAvatar;
    }

    public void setAuntAvatar(String auntAvatar) {
        this.auntAvatar = auntAvatar;
    }

    public String getAuntAge() {
        return auntAge;
    }

    public void setAuntAge(String auntAge) {
        this.auntAge = auntAge;
    }

    public String getAuntNativePlace() {
        return auntNativePlace;
    }

    public void setAuntNativePlace(String auntNativePlace) {
        this.auntNativePlace = auntNativePlace;
    }

    public String getAuntOrderNumber() {
        return auntOrderNumber;
    }

    public void setAuntOrderNumber(String auntOrderNumber) {
        this.auntOrderNumber = auntOrderNumber;
    }

    public String getAuntScore() {
        return auntScore;
    }

    public void setAuntScore(String auntScore) {
        this.auntScore = auntScore;
    }

    public String getOrderScore() {
        return orderScore;
    }

    public void setOrderScore(String orderScore) {
        this.orderScore = orderScore;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getEmployerMobile() {
        return employerMobile;
    }

    public void setEmployerMobile(String employerMobile) {
        this.employerMobile = employerMobile;
    }
}
