/*
 * Carries four filter strings from the filter screen to the aunt list. Each value is fixed at
 * construction and returned as given, so a null or empty value reaches the subscriber unchanged.
 */
package com.elvalix.nurse.android.customer.bean;

/**
 * EventBus 事件: 阿姨筛选条件(AuntFilterActivity 发出, NsAuntListFragment 按条件重新查询)。
 */
public class AuntFilterEvent {

    private final String nativePlace;
    private final String culturalLevel;
    private final String workExperience;
    private final String auntAge;

    /**
     * All four parameters are strings, so passing two in swapped order still compiles and silently
     * filters on the wrong field.
     */
    public AuntFilterEvent(String nativePlace, String culturalLevel, String workExperience, String auntAge) {
        this.nativePlace = nativePlace;
        this.culturalLevel = culturalLevel;
        this.workExperience = workExperience;
        this.auntAge = auntAge;
    }

    public String getNativePlace() {
        return nativePlace;
    }

    public String getCulturalLevel() {
        return culturalLevel;
    }

    public String getWorkExperience() {
        return workExperience;
    }

    public String getAuntAge() {
        return auntAge;
    }

}
