/*
 * Click listener that sends each click on a condition list view to that list adapter's onItemClick
 * with the view.
 */
package com.elvalix.nurse.android.customer.view.aunt;

import android.view.View;

final class AuntConditionListClickListener implements View.OnClickListener {
    private final AuntConditionListAdapter adapter;

    private AuntConditionListClickListener(AuntConditionListAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * One instance can be shared by all rows, as it keeps only the adapter.
     */
    public static View.OnClickListener create(AuntConditionListAdapter adapter) {
        return new AuntConditionListClickListener(adapter);
    }

    @Override
    public void onClick(View v) {
        adapter.onItemClick(v);
    }
}
