/*
 * Lets SelectAddressActivity receive Handler messages through a private-constructor wrapper
 * created by the static create factory, so the activity need not implement Handler.Callback
 * itself.
 */
package com.elvalix.nurse.android.customer.view.user.address;

import android.os.Handler;
import android.os.Message;

/**
 * Handler callback whose return value is whatever SelectAddressActivity.handleMessage reports for
 * the message.
 */
final class SelectAddressHandlerCallback implements Handler.Callback {
  private final SelectAddressActivity activity;

  private SelectAddressHandlerCallback(SelectAddressActivity activity) {
    this.activity = activity;
  }

  public static Handler.Callback create(SelectAddressActivity activity) {
    return new SelectAddressHandlerCallback(activity);
  }

  @Override public boolean handleMessage(Message message) {
    // Returning true tells the Handler the message is consumed; returning false lets
    // Handler.handleMessage run as well.
    return activity.handleMessage(message);
  }
}
