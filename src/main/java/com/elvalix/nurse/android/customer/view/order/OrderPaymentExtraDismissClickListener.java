package com.elvalix.nurse.android.customer.view.order;

/**
 * Forwards a click to the activity's dismissExtraDialog; create() is the only way to build one,
 * so the activity reference is never null from here.
 */
final class OrderPaymentExtraDismissClickListener implements android.view.View.OnClickListener {
  private final OrderPaymentActivity activity;

  private OrderPaymentExtraDismissClickListener(OrderPaymentActivity activity) {
    this.activity = activity;
  }

  /**
   * The tapped view reaches dismissExtraDialog unchanged.
   */
  @Override public void onClick(android.view.View view) {
    activity.dismissExtraDialog(view);
  }

  public static android.view.View.OnClickListener create(OrderPaymentActivity activity) {
    return new OrderPaymentExtraDismissClickListener(activity);
  }
}
