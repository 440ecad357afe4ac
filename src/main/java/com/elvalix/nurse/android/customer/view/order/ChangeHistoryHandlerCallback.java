/*
 * Lets a Handler deliver its messages to ChangeHistoryActivity.handleMessage through the
 * Handler.Callback interface, returning the activity's boolean as is so the Handler knows whether
 * the message was consumed.
 */
package com.elvalix.nurse.android.customer.view.order;

import android.os.Handler;
import android.os.Message;

final class ChangeHistoryHandlerCallback implements Handler.Callback {
  private final ChangeHistoryActivity activity;

  private ChangeHistoryHandlerCallback(ChangeHistoryActivity activity) {
    this.activity = activity;
  }

  public static Handler.Callback create(ChangeHistoryActivity activity) {
    return new ChangeHistoryHandlerCallback(activity);
  }

  @Override
  public boolean handleMessage(Message msg) {
    return activity.handleMessage(msg);
  }
}
