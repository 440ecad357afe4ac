package com.elvalix.nurse.android.customer.view.order;

import android.view.View;

/**
 * Sends a tap on the pay confirm button to OrderPaymentActivity.onPayConfirmed with the tapped view.
 */
final class PaymentClickListener implements View.OnClickListener {
  private final OrderPaymentActivity activity;

  private PaymentClickListener(OrderPaymentActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(OrderPaymentActivity activity) {
    return new PaymentClickListener(activity);
  }

  @Override
  public void onClick(View view) {
    activity.onPayConfirmed(view);
  }
}
