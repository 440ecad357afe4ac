/*
 * Lets a Handler deliver its messages to OrderPaymentActivity.handleMessage, returning the
 * activity's boolean as is so the Handler knows whether the message was consumed.
 */
package com.elvalix.nurse.android.customer.view.order;

import android.os.Handler;
import android.os.Message;

final class OrderPaymentHandlerCallback implements Handler.Callback {
  private final OrderPaymentActivity activity;

  private OrderPaymentHandlerCallback(OrderPaymentActivity activity) {
    this.activity = activity;
  }

  public static Handler.Callback create(OrderPaymentActivity activity) {
    return new OrderPaymentHandlerCallback(activity);
  }

  @Override
  public boolean handleMessage(Message msg) {
    return activity.handleMessage(msg);
  }
}
