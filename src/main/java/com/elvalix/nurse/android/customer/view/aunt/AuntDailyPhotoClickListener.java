/*
 * Click listener that passes each click to the daily photo grid adapter's onItemClick with the
 * view.
 */
package com.elvalix.nurse.android.customer.view.aunt;

import android.view.View;

final class AuntDailyPhotoClickListener implements View.OnClickListener {
    private final AuntDailyPhotoGridAdapter adapter;

    private AuntDailyPhotoClickListener(AuntDailyPhotoGridAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * One instance can serve every item, since it keeps only the adapter.
     */
    public static View.OnClickListener create(AuntDailyPhotoGridAdapter adapter) {
        return new AuntDailyPhotoClickListener(adapter);
    }

    @Override
    public void onClick(View v) {
        adapter.onItemClick(v);
    }
}
