/*
 * Maps the string work codes "0" and "1" to display labels; getValueByKey returns an empty string
 * for an unknown or null key.
 */
package com.elvalix.nurse.android.customer.model;

public enum AuntWorkStatus {

    FREE("0", "空闲中"),
    BUSY("1", "工作中");

    public final String key;
    public final String value;


    public static String getValueByKey(String key) {
        for (AuntWorkStatus item : AuntWorkStatus.values()) {
            if (item.key.equals(key)) {
                return item.value;
            }
        }
        return "";
    }


    AuntWorkStatus(String key, String value) {
        this.key = key;
        this.value = value;
    }

}
