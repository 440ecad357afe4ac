/*
 * Feeds Handler messages to OrderDetailActivity.handleMessage and returns its boolean, which tells
 * the Handler whether the message was consumed; build instances through create.
 */
package com.elvalix.nurse.android.customer.view.order;

import android.os.Handler;
import android.os.Message;

final class OrderDetailHandlerCallback implements Handler.Callback {
  private final OrderDetailActivity activity;

  private OrderDetailHandlerCallback(OrderDetailActivity activity) {
    this.activity = activity;
  }

  public static Handler.Callback create(OrderDetailActivity activity) {
    return new OrderDetailHandlerCallback(activity);
  }

  @Override
  public boolean handleMessage(Message msg) {
    return activity.handleMessage(msg);
  }
}
