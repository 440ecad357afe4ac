/*
 * Wraps one Baidu map search suggestion as an event so a subscriber can read the picked place; the
 * reference is fixed at construction and returned unchanged.
 */
package com.elvalix.nurse.android.customer.bean;

import com.baidu.mapapi.search.sug.SuggestionResult;

/**
 * EventBus 事件: 选中的地点检索建议(SelectAddressActivity 发出, ModifyAddressActivity 订阅)。
 */
public class SuggestionHolder {

    private final SuggestionResult.SuggestionInfo suggestion;

    public SuggestionHolder(SuggestionResult.SuggestionInfo suggestion) {
        this.suggestion = suggestion;
    }

    public SuggestionResult.SuggestionInfo getSuggestion() {
        return suggestion;
    }

}
