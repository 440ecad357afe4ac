package com.elvalix.nurse.android.customer.view.order;

import android.view.View;

/**
 * Sends taps on the cancel dialog's cancel button to OrderDetailActivity.onCancelBtnClicked along
 * with the tapped view.
 */
final class OrderDetailCancelButtonClickListener implements View.OnClickListener {
  private final OrderDetailActivity activity;

  private OrderDetailCancelButtonClickListener(OrderDetailActivity activity) {
    this.activity = activity;
  }

  /**
   * This is the only way to build one, because the constructor is private.
   */
  public static View.OnClickListener create(OrderDetailActivity activity) {
    return new OrderDetailCancelButtonClickListener(activity);
  }

  @Override
  public void onClick(View view) {
    activity.onCancelBtnClicked(view);
  }
}
