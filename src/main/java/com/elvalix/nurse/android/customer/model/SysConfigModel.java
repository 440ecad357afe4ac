/*
 * Holds app-wide settings read from JSON: ad cover and link, service phone, latest version with
 * its download address and update log, a temporary service price and a force-update flag. Every
 * field has a setter, so code can also build or adjust a config by hand.
 */
package com.elvalix.nurse.android.customer.model;

/**
 * System configuration; isForceUpdate arrives as a JSON boolean, the other values as strings.
 */
public class SysConfigModel extends BaseModel {

    private static final long serialVersionUID = -2445396731303851405L;

    private String adCover;

    private String adUrl;

    private String serviceMobile;

    private String version;

    private String downloadUrl;

    private String updateLog;

    private String tempServicePrice;

    /**
     * This is a primitive boolean, so a missing key leaves it false rather than null.
     */
    private boolean isForceUpdate;

    public SysConfigModel() {
    }

    public String getAdCover() {
        return adCover;
    }

    public void setAdCover(String adCover) {
        this.adCover = adCover;
    }

    public String getAdUrl() {
        return adUrl;
    }

    public void setAdUrl(String adUrl) {
        this.adUrl = adUrl;
    }

    public String getServiceMobile() {
        return serviceMobile;
    }

    public void setServiceMobile(String serviceMobile) {
        this.serviceMobile = serviceMobile;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getUpdateLog() {
        return updateLog;
    }

    public void setUpdateLog(String updateLog) {
        this.updateLog = updateLog;
    }

    public String getTempServicePrice() {
        return tempServicePrice;
    }

    public void setTempServicePrice(String tempServicePrice) {
        this.tempServicePrice = tempServicePrice;
    }

    /**
     * The get and set prefixes make Jackson name this property isForceUpdate, matching the field.
     * A standard isForceUpdate() getter would expose it as forceUpdate instead.
     */
    public boolean getIsForceUpdate() {
        return isForceUpdate;
    }

    public void setIsForceUpdate(boolean isForceUpdate) {
        this.isForceUpdate = isForceUpdate;
    }

}
