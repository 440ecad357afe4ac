/*
 * Lets a Handler deliver its messages to OrderEvaluateActivity.handleMessage, returning the
 * activity's boolean as is so the Handler knows whether the message was consumed.
 */
package com.elvalix.nurse.android.customer.view.order;

import android.os.Handler;
import android.os.Message;

final class OrderEvaluateHandlerCallback implements Handler.Callback {
  private final OrderEvaluateActivity activity;

  private OrderEvaluateHandlerCallback(OrderEvaluateActivity activity) {
    this.activity = activity;
  }

  public static Handler.Callback create(OrderEvaluateActivity activity) {
    return new OrderEvaluateHandlerCallback(activity);
  }

  @Override
  public boolean handleMessage(Message msg) {
    return activity.handleMessage(msg);
  }
}
