package com.elvalix.nurse.android.customer.bean;

/**
 * EventBus 事件: 需求已取消(DemandDetailActivity 发出, DemandHistoryActivity 重新加载列表)。
 */
public class DemandCancelledEvent {
}
