/*
 * Adapts a LoginActivity to Handler.Callback by passing each message to the activity's
 * handleUiMessage, and returns its boolean so the Handler knows whether the message was consumed.
 */
package com.elvalix.nurse.android.customer.view.user;

import android.os.Handler;
import android.os.Message;

final class LoginHandler implements Handler.Callback {
  private final LoginActivity activity;

  private LoginHandler(LoginActivity activity) {
    this.activity = activity;
  }

  @Override public boolean handleMessage(Message msg) {
    return activity.handleUiMessage(msg);
  }

  public static Handler.Callback create(LoginActivity activity) {
    return new LoginHandler(activity);
  }
}
