/*
 * Lets a Handler deliver its messages to CreateFixedOrderActivity.handleMessage; the activity's
 * boolean is returned unchanged, and a true result stops the Handler from running its own
 * handleMessage.
 */
package com.elvalix.nurse.android.customer.view.order;

import android.os.Handler;
import android.os.Message;

final class CreateFixedOrderHandlerCallback implements Handler.Callback {
  private final CreateFixedOrderActivity activity;

  private CreateFixedOrderHandlerCallback(CreateFixedOrderActivity activity) {
    this.activity = activity;
  }

  public static Handler.Callback create(CreateFixedOrderActivity activity) {
    return new CreateFixedOrderHandlerCallback(activity);
  }

  @Override
  public boolean handleMessage(Message msg) {
    return activity.handleMessage(msg);
  }
}
