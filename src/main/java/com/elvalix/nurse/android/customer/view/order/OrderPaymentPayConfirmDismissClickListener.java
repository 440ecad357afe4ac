package com.elvalix.nurse.android.customer.view.order;

/**
 * Forwards a click to the activity's dismissPayConfirmDialog; built only through create() with the
 * owning activity.
 */
final class OrderPaymentPayConfirmDismissClickListener implements android.view.View.OnClickListener {
  private final OrderPaymentActivity activity;

  private OrderPaymentPayConfirmDismissClickListener(OrderPaymentActivity activity) {
    this.activity = activity;
  }

  /**
   * The tapped view reaches dismissPayConfirmDialog unchanged.
   */
  @Override public void onClick(android.view.View view) {
    activity.dismissPayConfirmDialog(view);
  }

  public static android.view.View.OnClickListener create(OrderPaymentActivity activity) {
    return new OrderPaymentPayConfirmDismissClickListener(activity);
  }
}
