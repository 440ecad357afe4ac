/*
 * Feeds Handler messages to OrderListFragment.handleMessage and returns its boolean, which tells
 * the Handler whether the message was consumed; build instances through create.
 */
package com.elvalix.nurse.android.customer.view.order;

import android.os.Handler;
import android.os.Message;

final class OrderListHandlerCallback implements Handler.Callback {
  private final OrderListFragment fragment;

  private OrderListHandlerCallback(OrderListFragment fragment) {
    this.fragment = fragment;
  }

  public static Handler.Callback create(OrderListFragment fragment) {
    return new OrderListHandlerCallback(fragment);
  }

  @Override
  public boolean handleMessage(Message msg) {
    return fragment.handleMessage(msg);
  }
}
