package com.elvalix.nurse.android.customer.view.aunt;

import android.view.View;

/**
 * Sends delete button clicks to the adapter's handleDeleteClick. This stays separate from the item
 * click handler.
 */
final class AuntListDeleteClickListener implements View.OnClickListener {

    private final AuntListAdapter adapter;

    private AuntListDeleteClickListener(AuntListAdapter adapter) {
        this.adapter = adapter;
    }

    public static View.OnClickListener create(AuntListAdapter adapter) {
        return new AuntListDeleteClickListener(adapter);
    }

    @Override
    public void onClick(View view) {
        // The clicked view is passed on unchanged to handleDeleteClick, with no checks here.
        adapter.handleDeleteClick(view);
    }

}
