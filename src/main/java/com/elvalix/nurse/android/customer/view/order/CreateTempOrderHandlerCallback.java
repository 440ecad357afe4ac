/*
 * Lets a Handler deliver its messages to CreateTempOrderActivity.handleMessage; the activity's
 * boolean is returned unchanged, and a true result stops the Handler from running its own
 * handleMessage.
 */
package com.elvalix.nurse.android.customer.view.order;

import android.os.Handler;
import android.os.Message;

final class CreateTempOrderHandlerCallback implements Handler.Callback {
  private final CreateTempOrderActivity activity;

  private CreateTempOrderHandlerCallback(CreateTempOrderActivity activity) {
    this.activity = activity;
  }

  public static Handler.Callback create(CreateTempOrderActivity activity) {
    return new CreateTempOrderHandlerCallback(activity);
  }

  @Override
  public boolean handleMessage(Message msg) {
    return activity.handleMessage(msg);
  }
}
