/*
 * Hands each click to the static OrderProgressActivity.onProgressClick, passing the activity bound
 * at creation and the tapped view; create is the only way to build one.
 */
package com.elvalix.nurse.android.customer.view.order;

import android.view.View;

final class ProgressClickListener implements View.OnClickListener {
  private final OrderProgressActivity activity;

  private ProgressClickListener(OrderProgressActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(OrderProgressActivity activity) {
    return new ProgressClickListener(activity);
  }

  @Override
  public void onClick(View view) {
    OrderProgressActivity.onProgressClick(activity, view);
  }
}
