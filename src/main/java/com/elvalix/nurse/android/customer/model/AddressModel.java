/*
 * Holds one address as Jackson maps it to and from JSON: fields with @JsonProperty use the
 * location-prefixed keys, and the rest use their own names. Province, city, area, village, detail
 * address, coordinates and user id have setters so they can be filled before saving, while the id
 * and full address have getters only. The default flag is kept as a raw string and exposed as a
 * boolean.
 */
package com.elvalix.nurse.android.customer.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Address of the user; the JSON names are the keys the address is saved with.
 */
public class AddressModel extends BaseModel {

    private static final long serialVersionUID = -2439342849624997725L;

    private String addressId;

    @JsonProperty(value = "locationProvince")
    private String province;

    @JsonProperty(value = "locationCity")
    private String city;

    @JsonProperty(value = "locationArea")
    private String area;

    @JsonProperty(value = "locationAreaVillage")
    private String village;

    private String detailAddress;

    /**
     * Latitude and longitude are held as strings; a caller that needs numbers must parse them and
     * handle null or non-numeric text.
     */
    @JsonProperty(value = "locationLatitude")
    private String lat;

    @JsonProperty(value = "locationLongitude")
    private String lng;

    private String userId;

    private String fullAddress;

    private String isDefault;

    /**
     * Jackson needs this no-argument constructor to create the object before it fills the fields.
     */
    public AddressModel() {
    }

    public String getAddressId() {
        return addressId;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getVillage() {
        return village;
    }

    public void setVillage(String village) {
        this.village = village;
    }

    public String getDetailAddress() {
        return detailAddress;
    }

    public void setDetailAddress(String detailAddress) {
        this.detailAddress = detailAddress;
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

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getFullAddress() {
        return fullAddress;
    }
    /**
     * Only the exact string "1" marks the default address.
     */
    public boolean getIsDefault() {
        // The match is exact and case-sensitive: "1" gives true, while null, "0", "true" or " 1"
        // give false. Calling equals on the literal keeps a null field from throwing.
        return "1".equals(isDefault);
    }

}
