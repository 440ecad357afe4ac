/*
 * Adapts a MyFragment to Handler.Callback by passing each message to the fragment's handleMessage
 * and returning its result, which tells the Handler whether the message was handled.
 */
package com.elvalix.nurse.android.customer.view.user;

import android.os.Handler;
import android.os.Message;

final class MyFragmentHandler implements Handler.Callback {
  private final MyFragment fragment;

  private MyFragmentHandler(MyFragment fragment) {
    this.fragment = fragment;
  }

  @Override public boolean handleMessage(Message msg) {
    return fragment.handleMessage(msg);
  }

  public static Handler.Callback create(MyFragment fragment) {
    return new MyFragmentHandler(fragment);
  }
}
