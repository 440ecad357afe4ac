package com.elvalix.nurse.android.customer.view.order;

/**
 * Forwards a click to the activity's confirmExtraAmount; holds the activity strongly, so it
 * lives as long as the view it is set on.
 */
final class OrderPaymentExtraConfirmClickListener implements android.view.View.OnClickListener {
  private final OrderPaymentActivity activity;

  private OrderPaymentExtraConfirmClickListener(OrderPaymentActivity activity) {
    this.activity = activity;
  }

  /**
   * The tapped view reaches confirmExtraAmount unchanged.
   */
  @Override public void onClick(android.view.View view) {
    activity.confirmExtraAmount(view);
  }

  public static android.view.View.OnClickListener create(OrderPaymentActivity activity) {
    return new OrderPaymentExtraConfirmClickListener(activity);
  }
}
