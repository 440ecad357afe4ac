package com.elvalix.nurse.android.customer.view.user;

import android.os.Handler;
import android.os.Message;

/**
 * Forwards every message to the activity's handleMessage; the returned flag tells the Handler
 * whether it was consumed.
 */
final class InvitationHandler implements Handler.Callback {
  private final InvitationActivity activity;

  private InvitationHandler(InvitationActivity activity) {
    this.activity = activity;
  }

  @Override public boolean handleMessage(Message msg) {
    return activity.handleMessage(msg);
  }

  public static Handler.Callback create(InvitationActivity activity) {
    return new InvitationHandler(activity);
  }
}
