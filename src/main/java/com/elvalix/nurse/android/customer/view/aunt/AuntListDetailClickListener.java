package com.elvalix.nurse.android.customer.view.aunt;

import android.view.View;

/**
 * Sends detail button clicks to the adapter's clickDetail. This stays separate from the message
 * click handler.
 */
final class AuntListDetailClickListener implements View.OnClickListener {

    private final AuntListAdapter adapter;

    private AuntListDetailClickListener(AuntListAdapter adapter) {
        this.adapter = adapter;
    }

    public static View.OnClickListener create(AuntListAdapter adapter) {
        return new AuntListDetailClickListener(adapter);
    }

    @Override
    public void onClick(View view) {
        adapter.clickDetail(view);
    }

}
