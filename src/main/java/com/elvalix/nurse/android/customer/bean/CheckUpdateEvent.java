package com.elvalix.nurse.android.customer.bean;

/**
 * EventBus 事件: 有新版本可更新(UpdateService 发出, MainFrameActivity 打开更新页)。
 */
public class CheckUpdateEvent {
}
