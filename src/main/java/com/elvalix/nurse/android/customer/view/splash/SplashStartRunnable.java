package com.elvalix.nurse.android.customer.view.splash;

/**
 * Posted from the splash after its delay; runs navigateNext on the main thread unless the splash
 * was destroyed first, which removes it.
 */
final class SplashStartRunnable implements java.lang.Runnable {
  private final SplashActivity activity;

  private SplashStartRunnable(SplashActivity activity) {
    this.activity = activity;
  }

  @Override public void run() {
    activity.navigateNext();
  }

  public static java.lang.Runnable create(SplashActivity activity) {
    return new SplashStartRunnable(activity);
  }
}
