/*
 * Two demand types keyed by the int codes 0 and 1; getValueByKey returns the label, or an empty
 * string for any other code.
 */
package com.elvalix.nurse.android.customer.model;

public enum DemandType {

    NEW_STORE(0, "新店开荒"),
    PROLACTIN(1, "催乳师");

    public int key;
    public String value;


    public static String getValueByKey(int key) {
        for (DemandType item : DemandType.values()) {
            if (item.key == key) {
                return item.value;
            }
        }
        return "";
    }


    DemandType(int key, String value) {
        this.key = key;
        this.value = value;
    }

}
