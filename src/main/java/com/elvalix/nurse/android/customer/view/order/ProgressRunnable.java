package com.elvalix.nurse.android.customer.view.order;

/**
 * Each run calls updateCountdown once; any repeating is left to whoever posts it.
 */
final class ProgressRunnable implements Runnable {
  private final OrderProgressActivity activity;

  private ProgressRunnable(OrderProgressActivity activity) {
    this.activity = activity;
  }

  public static Runnable create(OrderProgressActivity activity) {
    return new ProgressRunnable(activity);
  }

  @Override
  public void run() {
    activity.updateCountdown();
  }
}
