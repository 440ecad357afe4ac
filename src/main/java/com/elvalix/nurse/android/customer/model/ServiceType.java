/*
 * Maps each service type to a string code, "1" through "6"; no constant uses "0".
 */
package com.elvalix.nurse.android.customer.model;

public enum ServiceType {
    TEMP_PART_TIME("1"), FIXED_PART_TIME("2"), HOUSE_KEEPER("3"),
    BABY_KEEPER("4"), ELDER_KEEPER("5"), PUERPERA_KEEPER("6");

    public final String key;

    ServiceType(String key) {
        this.key = key;
    }

}
