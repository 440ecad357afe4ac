/*
 * Wraps one AddressModel as an event object; the reference is fixed at construction and handed to
 * subscribers unchanged.
 */
package com.elvalix.nurse.android.customer.bean;

import com.elvalix.nurse.android.customer.model.AddressModel;

/**
 * EventBus 事件: 选中的地址(MyAddressActivity 发出, 下单和需求页订阅)。
 */
public class AddressHolder {

    private final AddressModel address;

    public AddressHolder(AddressModel address) {
        this.address = address;
    }

    public AddressModel getAddress() {
        return address;
    }

}
