/*
 * Holds one store's id, name, image, address, manager with mobile, coordinates and telephone as
 * strings that Jackson fills by field name. No field has a setter, and any absent key leaves its
 * value null.
 */
package com.elvalix.nurse.android.customer.model;

/**
 * Store; coordinates are kept as strings, callers parse them.
 */
public class StoreModel extends BaseModel {

    private static final long serialVersionUID = -1168157492192207979L;

    private String storeId;

    private String name;

    private String img;

    private String address;

    private String manager;

    private String managerMobile;

    private String lat;

    private String lng;

    private String tel;

    public StoreModel() {
    }

    public String getStoreId() {
        return storeId;
    }

    public String getName() {
        return name;
    }

    public String getImg() {
        return img;
    }

    public String getAddress() {
        return address;
    }

    public String getManager() {
        return manager;
    }

    public String getManagerMobile() {
        return managerMobile;
    }

    /**
     * Parse lat and lng to double before using them as coordinates; null or malformed text makes
     * the parse throw.
     */
    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }

    public String getTel() {
        return tel;
    }

}
