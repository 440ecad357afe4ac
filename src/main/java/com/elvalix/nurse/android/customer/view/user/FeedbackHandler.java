package com.elvalix.nurse.android.customer.view.user;

import android.os.Handler;
import android.os.Message;

/**
 * Routes handler messages back into the activity through its handleMessage, keeping the activity
 * as the only owner of the logic.
 */
final class FeedbackHandler implements Handler.Callback {
  private final FeedbackActivity activity;

  private FeedbackHandler(FeedbackActivity activity) {
    this.activity = activity;
  }

  @Override public boolean handleMessage(Message msg) {
    return activity.handleMessage(msg);
  }

  public static Handler.Callback create(FeedbackActivity activity) {
    return new FeedbackHandler(activity);
  }
}
