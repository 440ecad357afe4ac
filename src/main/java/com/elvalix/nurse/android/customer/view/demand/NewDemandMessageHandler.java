/*
 * Routes each Message from the Handler created in NewDemandActivity.onCreate into
 * handleMessageResult and returns its result, which is always false, so Handler.handleMessage also
 * runs.
 */
package com.elvalix.nurse.android.customer.view.demand;

import android.os.Handler;
import android.os.Message;

final class NewDemandMessageHandler implements Handler.Callback {
  private final NewDemandActivity activity;

  private NewDemandMessageHandler(NewDemandActivity activity) {
    this.activity = activity;
  }

  public static Handler.Callback create(NewDemandActivity activity) {
    return new NewDemandMessageHandler(activity);
  }

  @Override
  public boolean handleMessage(Message msg) {
    return activity.handleMessageResult(msg);
  }
}
