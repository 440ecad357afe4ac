package com.elvalix.nurse.android.customer.bean;

/**
 * EventBus 事件: 订单 id 及是否换成该订单(OrderDetailActivity 在 checked 为 true 或 id 相同时重新加载明细)。
 */
public class UncheckedText {

    private final String text;
    private final boolean checked;

    public UncheckedText(String text, boolean checked) {
        this.text = text;
        this.checked = checked;
    }

    public String getText() {
        return text;
    }

    public boolean isChecked() {
        return checked;
    }

}
