package com.elvalix.nurse.android.customer.view.user.address;

import android.os.Handler;
import android.os.Message;

/**
 * Handler callback that hands each message to MyAddressActivity.handleMessage and returns its
 * handled flag.
 */
final class MyAddressHandlerCallback implements Handler.Callback {
  private final MyAddressActivity activity;

  private MyAddressHandlerCallback(MyAddressActivity activity) {
    this.activity = activity;
  }

  public static Handler.Callback create(MyAddressActivity activity) {
    return new MyAddressHandlerCallback(activity);
  }

  @Override public boolean handleMessage(Message message) {
    return activity.handleMessage(message);
  }
}
