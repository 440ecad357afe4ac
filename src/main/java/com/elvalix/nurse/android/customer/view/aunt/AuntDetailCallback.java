/*
 * Handler callback that passes each message to the detail activity's handleMessage.
 */
package com.elvalix.nurse.android.customer.view.aunt;

import android.os.Handler;
import android.os.Message;

final class AuntDetailCallback implements Handler.Callback {
    private final AuntDetailActivity activity;

    private AuntDetailCallback(AuntDetailActivity activity) {
        this.activity = activity;
    }

    public static Handler.Callback create(AuntDetailActivity activity) {
        return new AuntDetailCallback(activity);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // The activity's boolean goes straight back to Handler; true means Handler skips its own
        // handleMessage.
        return activity.handleMessage(msg);
    }
}
