/*
 * Click listener that sends each click on a condition grid view to that grid adapter's onItemClick
 * with the view.
 */
package com.elvalix.nurse.android.customer.view.aunt;

import android.view.View;

final class AuntConditionGridClickListener implements View.OnClickListener {
    private final AuntConditionGridAdapter adapter;

    private AuntConditionGridClickListener(AuntConditionGridAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * One instance can be shared by all cells, as it keeps only the adapter.
     */
    public static View.OnClickListener create(AuntConditionGridAdapter adapter) {
        return new AuntConditionGridClickListener(adapter);
    }

    @Override
    public void onClick(View v) {
        adapter.onItemClick(v);
    }
}
