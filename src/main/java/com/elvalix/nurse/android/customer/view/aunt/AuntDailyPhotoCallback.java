/*
 * Handler callback that hands each message to the daily photo activity's handleMessage.
 */
package com.elvalix.nurse.android.customer.view.aunt;

import android.os.Handler;
import android.os.Message;

final class AuntDailyPhotoCallback implements Handler.Callback {
    private final AuntDailyPhotoActivity activity;

    private AuntDailyPhotoCallback(AuntDailyPhotoActivity activity) {
        this.activity = activity;
    }

    public static Handler.Callback create(AuntDailyPhotoActivity activity) {
        return new AuntDailyPhotoCallback(activity);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // The activity's boolean goes straight back to Handler; true means Handler skips its own
        // handleMessage.
        return activity.handleMessage(msg);
    }
}
