package com.elvalix.nurse.android.customer.bean;

/**
 * EventBus 事件: 收藏的阿姨有变化(AuntDetailActivity 发出, MyAuntListFragment 重新加载)。
 */
public class CollectedAuntsChangedEvent {
}
