/*
 * Wraps the DemandModel of a tapped row as an event; the final reference means subscribers get the
 * same object the sender held.
 */
package com.elvalix.nurse.android.customer.bean;

import com.elvalix.nurse.android.customer.model.DemandModel;

/**
 * EventBus 事件: 点击的需求(DemandListAdapter 发出, DemandHistoryActivity 打开详情)。
 */
public class DemandHolder {

    private final DemandModel demand;

    public DemandHolder(DemandModel demand) {
        this.demand = demand;
    }

    public DemandModel getDemand() {
        return demand;
    }

}
