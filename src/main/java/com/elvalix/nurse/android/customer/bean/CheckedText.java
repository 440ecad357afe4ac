package com.elvalix.nurse.android.customer.bean;

/**
 * EventBus 事件: 服务类型及是否有未完成的该类订单(下单、支付、推送后发出, HomeFragment 据此显示服务提示)。
 */
public class CheckedText {

    private final String text;
    private final boolean checked;

    public CheckedText(String text, boolean checked) {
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
