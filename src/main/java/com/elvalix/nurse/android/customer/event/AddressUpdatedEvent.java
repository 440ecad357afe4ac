package com.elvalix.nurse.android.customer.event;

/**
 * EventBus 事件: 地址已保存(ModifyAddressActivity 发出)。
 */
public class AddressUpdatedEvent {
}
