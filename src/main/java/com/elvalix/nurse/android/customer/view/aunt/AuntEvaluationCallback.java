/*
 * Handler callback that passes each message to the evaluation activity's handleMessage.
 */
package com.elvalix.nurse.android.customer.view.aunt;

import android.os.Handler;
import android.os.Message;

final class AuntEvaluationCallback implements Handler.Callback {
    private final AuntEvaluationActivity activity;

    private AuntEvaluationCallback(AuntEvaluationActivity activity) {
        this.activity = activity;
    }

    public static Handler.Callback create(AuntEvaluationActivity activity) {
        return new AuntEvaluationCallback(activity);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // The activity's boolean goes straight back to Handler; true means Handler skips its own
        // handleMessage.
        return activity.handleMessage(msg);
    }
}
