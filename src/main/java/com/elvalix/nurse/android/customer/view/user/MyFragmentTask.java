/*
 * Wraps a MyFragment as a Runnable whose run calls the fragment's fetchUserInfo, so any API that
 * takes a Runnable can trigger that fetch.
 */
package com.elvalix.nurse.android.customer.view.user;

final class MyFragmentTask implements Runnable {
  private final MyFragment fragment;

  private MyFragmentTask(MyFragment fragment) {
    this.fragment = fragment;
  }

  @Override public void run() {
    fragment.fetchUserInfo();
  }

  public static Runnable create(MyFragment fragment) {
    return new MyFragmentTask(fragment);
  }
}
