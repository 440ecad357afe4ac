/*
 * Wraps an InvitationActivity as a Runnable whose run calls the activity's generateQrCode, so any
 * API that takes a Runnable can trigger it.
 */
package com.elvalix.nurse.android.customer.view.user;

final class InvitationTask implements Runnable {
  private final InvitationActivity activity;

  private InvitationTask(InvitationActivity activity) {
    this.activity = activity;
  }

  @Override public void run() {
    activity.generateQrCode();
  }

  public static Runnable create(InvitationActivity activity) {
    return new InvitationTask(activity);
  }
}
