/*
 * Carries one city name to subscribers; it is stored once and returned unchanged, null included.
 */
package com.elvalix.nurse.android.customer.bean;

/**
 * EventBus 事件: 选中的城市名(SelectCityActivity、SelectCityAdapter 发出, HomeFragment 上传)。
 */
public class CitySelectedEvent {

    private final String city;

    public CitySelectedEvent(String city) {
        this.city = city;
    }

    public String getCity() {
        return city;
    }

}
