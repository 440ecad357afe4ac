/*
 * Jackson-mapped, serializable record of an aunt's base profile, with every value held as a
 * string. The @JsonProperty annotations tie server keys to differently named Java fields, and
 * Jackson uses the annotated key for both reading and writing JSON. Unannotated fields such as
 * auntId and workStatus use their own names as keys. Three boolean helpers turn status strings
 * into flags by comparing them with "1".
 */
package com.elvalix.nurse.android.customer.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class AuntBaseModel extends BaseModel {

    private static final long serialVersionUID = 6861281875544185517L;

    private String auntId;

    /**
     * The server key "auntName" fills name, while the getters keep the Java names.
     */
    @JsonProperty(value = "auntName")
    private String name;

    @JsonProperty(value = "auntAvatar")
    private String avatar;

    @JsonProperty(value = "auntAge")
    private String age;

    @JsonProperty(value = "auntPhone")
    private String mobile;

    @JsonProperty(value = "auntNativePlace")
    private String nativePlace;

    /**
     * "hisOrder" and "ordersScores" are the same keys that OrderEvaluationModel maps to its aunt
     * order number and aunt score.
     */
    @JsonProperty(value = "hisOrder")
    private String orderNumber;

    @JsonProperty(value = "ordersScores")
    private String score;

    /**
     * The server's "relationStatus" is stored here and read by isCollected.
     */
    @JsonProperty(value = "relationStatus")
    private String collectStatus;

    @JsonProperty(value = "accountName")
    private String managerName;

    @JsonProperty(value = "accountPhone")
    private String managerMobile;

    /**
     * Latitude and longitude stay strings; callers must parse them before any numeric or map use.
     */
    @JsonProperty(value = "locationLatitude")
    private String lat;

    @JsonProperty(value = "locationLongitude")
    private String lng;

    /**
     * Compared by isWorking, where "1" matches the key of AuntWorkStatus.BUSY.
     */
    private String workStatus;

    /**
     * The server's "authenticateStatus" is stored here and read by isAuthenticated.
     */
    @JsonProperty(value = "authenticateStatus")
    private String authenticationStatus;

    @JsonProperty(value = "expectSalary")
    private String salary;

    @JsonProperty(value = "replaceTime")
    private String changeTime;

    @JsonProperty(value = "isEmployment")
    private String isEmployed;

    public AuntBaseModel() {
    }

    public String getAuntId() {
        return auntId;
    }

    public void setAuntId(String auntId) {
        this.auntId = auntId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getNativePlace() {
        return nativePlace;
    }

    public void setNativePlace(String nativePlace) {
        this.nativePlace = nativePlace;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getCollectStatus() {
        return collectStatus;
    }

    public void setCollectStatus(String collectStatus) {
        this.collectStatus = collectStatus;
    }

    public String getManagerName() {
        return managerName;
    }

    public void setManagerName(String managerName) {
        this.managerName = managerName;
    }

    public String getManagerMobile() {
        return managerMobile;
    }

    public void setManagerMobile(String managerMobile) {
        this.managerMobile = managerMobile;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getWorkStatus() {
        return workStatus;
    }

    public void setWorkStatus(String workStatus) {
        this.workStatus = workStatus;
    }

    public String getAuthenticationStatus() {
        return authenticationStatus;
    }

    public void setAuthenticationStatus(String authenticationStatus) {
        this.authenticationStatus = authenticationStatus;
    }

    public String getSalary() {
        return salary;
    }

    public void setSalary(String salary) {
        this.salary = salary;
    }

    public String getChangeTime() {
        return changeTime;
    }

    public void setChangeTime(String changeTime) {
        this.changeTime = changeTime;
    }

    public String getIsEmployed() {
        return isEmployed;
    }

    public void setIsEmployed(String isEmployed) {
        this.isEmployed = isEmployed;
    }

    /**
     * True only for exactly "1"; null, "0" or any other text gives false, and a null status never
     * throws because the comparison is called on the literal.
     */
    public boolean isCollected() {
        return "1".equals(collectStatus);
    }

    public boolean isAuthenticated() {
        return "1".equals(authenticationStatus);
    }

    /**
     * "1" is the same code AuntWorkStatus maps to BUSY, and "0" or any other value reads as not
     * working.
     */
    public boolean isWorking() {
        return "1".equals(workStatus);
    }

}
