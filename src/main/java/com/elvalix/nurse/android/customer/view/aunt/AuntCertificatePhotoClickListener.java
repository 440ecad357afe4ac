/*
 * Click listener that passes each click to the photo grid adapter's onItemClick together with the
 * clicked view.
 */
package com.elvalix.nurse.android.customer.view.aunt;

import android.view.View;

final class AuntCertificatePhotoClickListener implements View.OnClickListener {
    private final AuntCertificatePhotoGridAdapter adapter;

    private AuntCertificatePhotoClickListener(AuntCertificatePhotoGridAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * One instance can serve every item view, since it holds nothing but the adapter.
     */
    public static View.OnClickListener create(AuntCertificatePhotoGridAdapter adapter) {
        return new AuntCertificatePhotoClickListener(adapter);
    }

    @Override
    public void onClick(View v) {
        adapter.onItemClick(v);
    }
}
