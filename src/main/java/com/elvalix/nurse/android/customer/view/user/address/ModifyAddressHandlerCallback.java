/*
 * Lets a Handler use ModifyAddressActivity.handleResult as its callback. Returning false from that
 * method lets the Handler go on to its own handleMessage; returning true stops the message there.
 */
package com.elvalix.nurse.android.customer.view.user.address;

import android.os.Handler;
import android.os.Message;

final class ModifyAddressHandlerCallback implements Handler.Callback {
  private final ModifyAddressActivity activity;

  private ModifyAddressHandlerCallback(ModifyAddressActivity activity) {
    this.activity = activity;
  }

  public static Handler.Callback create(ModifyAddressActivity activity) {
    return new ModifyAddressHandlerCallback(activity);
  }

  @Override public boolean handleMessage(Message message) {
    return activity.handleResult(message);
  }
}
