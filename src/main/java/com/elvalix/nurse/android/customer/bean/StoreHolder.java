/*
 * Wraps the StoreModel of a tapped list row as an event; the reference is fixed at construction
 * and handed to subscribers unchanged.
 */
package com.elvalix.nurse.android.customer.bean;

import com.elvalix.nurse.android.customer.model.StoreModel;

/**
 * EventBus 事件: 点击的门店(NsStoreListAdapter 发出, NsStoreListActivity 打开详情)。
 */
public class StoreHolder {

    private final StoreModel store;

    public StoreHolder(StoreModel store) {
        this.store = store;
    }

    public StoreModel getStore() {
        return store;
    }

}
