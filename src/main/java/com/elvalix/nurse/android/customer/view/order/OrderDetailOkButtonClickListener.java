/*
 * Wraps one OrderDetailActivity as a View.OnClickListener; instances come from create, since the
 * constructor is private.
 */
package com.elvalix.nurse.android.customer.view.order;

import android.view.View;

/**
 * Sends taps on the cancel dialog's OK button to OrderDetailActivity.onOKBtnClicked.
 */
final class OrderDetailOkButtonClickListener implements View.OnClickListener {
  private final OrderDetailActivity activity;

  private OrderDetailOkButtonClickListener(OrderDetailActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(OrderDetailActivity activity) {
    return new OrderDetailOkButtonClickListener(activity);
  }

  @Override
  public void onClick(View view) {
    // Passes the tapped view along unchanged; the listener keeps no state besides the activity.
    activity.onOKBtnClicked(view);
  }
}
