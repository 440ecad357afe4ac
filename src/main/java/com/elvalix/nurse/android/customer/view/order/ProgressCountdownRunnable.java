/*
 * Runs OrderProgressActivity.updateCountdown on the bound activity each time it runs; whatever
 * posts or reposts it decides the countdown's timing.
 */
package com.elvalix.nurse.android.customer.view.order;

final class ProgressCountdownRunnable implements Runnable {
  private final OrderProgressActivity activity;

  private ProgressCountdownRunnable(OrderProgressActivity activity) {
    this.activity = activity;
  }

  public static Runnable create(OrderProgressActivity activity) {
    return new ProgressCountdownRunnable(activity);
  }

  @Override
  public void run() {
    activity.updateCountdown();
  }
}
