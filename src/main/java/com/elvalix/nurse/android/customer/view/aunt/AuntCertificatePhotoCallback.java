/*
 * Handler callback that hands each message to the activity's handleLoadMessage, so the message
 * handling lives in the activity.
 */
package com.elvalix.nurse.android.customer.view.aunt;

import android.os.Handler;
import android.os.Message;

final class AuntCertificatePhotoCallback implements Handler.Callback {
    private final AuntCertificatePhotoActivity activity;

    private AuntCertificatePhotoCallback(AuntCertificatePhotoActivity activity) {
        this.activity = activity;
    }

    public static Handler.Callback create(AuntCertificatePhotoActivity activity) {
        return new AuntCertificatePhotoCallback(activity);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // The activity's boolean goes straight back to Handler; true means Handler skips its own
        // handleMessage.
        return activity.handleLoadMessage(msg);
    }
}
