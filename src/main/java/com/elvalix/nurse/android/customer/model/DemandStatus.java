/*
 * Demand states keyed by the int codes 0 to 3, each with a display label; getValueByKey scans them
 * and returns an empty string for an unmatched code such as 4.
 */
package com.elvalix.nurse.android.customer.model;

public enum DemandStatus {

    PENDING(0, "待处理"),
    PROCESSING(1, "处理中"),
    COMPLETED(2, "已处理"),
    CANCELLED(3, "已取消");

    public int key;
    public String value;


    public static String getValueByKey(int key) {
        for (DemandStatus item : DemandStatus.values()) {
            if (item.key == key) {
                return item.value;
            }
        }
        return "";
    }


    DemandStatus(int key, String value) {
        this.key = key;
        this.value = value;
    }

}
