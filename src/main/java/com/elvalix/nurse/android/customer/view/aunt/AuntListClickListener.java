package com.elvalix.nurse.android.customer.view.aunt;

import android.view.View;

/**
 * Sends list item clicks to the adapter's handleItemClick. The delete button has its own listener.
 */
final class AuntListClickListener implements View.OnClickListener {

    private final AuntListAdapter adapter;

    private AuntListClickListener(AuntListAdapter adapter) {
        this.adapter = adapter;
    }

    public static View.OnClickListener create(AuntListAdapter adapter) {
        return new AuntListClickListener(adapter);
    }

    @Override
    public void onClick(View view) {
        adapter.handleItemClick(view);
    }

}
