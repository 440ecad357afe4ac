package com.elvalix.nurse.android.customer.view.order;

import android.view.View;

/**
 * Sends general view taps to CreateFixedOrderActivity.onViewClick; action buttons use
 * CreateFixedOrderClickListener2.
 */
final class CreateFixedOrderClickListener implements View.OnClickListener {
  private final CreateFixedOrderActivity activity;

  private CreateFixedOrderClickListener(CreateFixedOrderActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(CreateFixedOrderActivity activity) {
    return new CreateFixedOrderClickListener(activity);
  }

  private static View.OnClickListener newInstance(CreateFixedOrderActivity activity) {
    return new CreateFixedOrderClickListener(activity);
  }

  @Override
  public void onClick(View view) {
    CreateFixedOrderActivity.onViewClick(activity, view);
  }
}
