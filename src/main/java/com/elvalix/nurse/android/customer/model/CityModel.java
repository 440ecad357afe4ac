/*
 * Holds one city's id, name and coordinates as strings filled by field name. There are no setters,
 * so code outside Jackson can only read them, and any absent key leaves its field null.
 */
package com.elvalix.nurse.android.customer.model;

/**
 * City; coordinates are kept as strings, callers parse them.
 */
public class CityModel extends BaseModel {

    private static final long serialVersionUID = -2147791001578716347L;

    private String cityId;

    private String city;

    private String lat;

    private String lng;

    public CityModel() {
    }

    public String getCityId() {
        return cityId;
    }

    public String getCity() {
        return city;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }

}
