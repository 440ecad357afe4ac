/*
 * Delivers Handler messages to the static OrderProgressActivity.handleMessage together with the
 * bound activity, returning its boolean so the Handler knows whether the message was consumed.
 */
package com.elvalix.nurse.android.customer.view.order;

import android.os.Handler;
import android.os.Message;

final class ProgressHandlerCallback implements Handler.Callback {
  private final OrderProgressActivity activity;

  private ProgressHandlerCallback(OrderProgressActivity activity) {
    this.activity = activity;
  }

  public static Handler.Callback create(OrderProgressActivity activity) {
    return new ProgressHandlerCallback(activity);
  }

  @Override
  public boolean handleMessage(Message msg) {
    return OrderProgressActivity.handleMessage(activity, msg);
  }
}
