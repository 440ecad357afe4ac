/*
 * Hands each click to the static OrderProgressActivity.onRetryClick with the activity bound at
 * creation and the tapped view; instances come only from create.
 */
package com.elvalix.nurse.android.customer.view.order;

import android.view.View;

final class ProgressRetryClickListener implements View.OnClickListener {
  private final OrderProgressActivity activity;

  private ProgressRetryClickListener(OrderProgressActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(OrderProgressActivity activity) {
    return new ProgressRetryClickListener(activity);
  }

  @Override
  public void onClick(View view) {
    OrderProgressActivity.onRetryClick(activity, view);
  }
}
