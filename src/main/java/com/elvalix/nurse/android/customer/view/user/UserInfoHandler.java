package com.elvalix.nurse.android.customer.view.user;

import android.os.Handler;
import android.os.Message;

/**
 * Forwards messages to the user info activity through its handleMessage and returns its handled
 * flag.
 */
final class UserInfoHandler implements Handler.Callback {
  private final UserInfoActivity activity;

  private UserInfoHandler(UserInfoActivity activity) {
    this.activity = activity;
  }

  @Override public boolean handleMessage(Message msg) {
    return activity.handleMessage(msg);
  }

  public static Handler.Callback create(UserInfoActivity activity) {
    return new UserInfoHandler(activity);
  }
}
