package com.elvalix.nurse.android.customer.bean;

/**
 * EventBus 事件: 选中的城市名(SelectCityActivity、SelectCityAdapter 发出, HomeFragment 上传)。
 */
public class KeyHolder {

    private final String key;

    public KeyHolder(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }

}
