package com.elvalix.nurse.android.customer.widget.wheel;

/**
 * 滚轮选中项变化监听: 滚动停下且选中项与上次不同时回调。
 */
public interface WheelChangeListener {

    /**
     * @param value 选中项的索引
     */
    void onChanged(int value);
}
