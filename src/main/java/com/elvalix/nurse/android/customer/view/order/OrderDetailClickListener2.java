package com.elvalix.nurse.android.customer.view.order;

import android.view.View;

/**
 * Sends action taps to OrderDetailActivity.onActionClick, kept apart from general view taps.
 */
final class OrderDetailClickListener2 implements View.OnClickListener {
  private final OrderDetailActivity activity;

  private OrderDetailClickListener2(OrderDetailActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(OrderDetailActivity activity) {
    return new OrderDetailClickListener2(activity);
  }

  private static View.OnClickListener newInstance(OrderDetailActivity activity) {
    return new OrderDetailClickListener2(activity);
  }

  @Override
  public void onClick(View view) {
    OrderDetailActivity.onActionClick(activity, view);
  }
}
