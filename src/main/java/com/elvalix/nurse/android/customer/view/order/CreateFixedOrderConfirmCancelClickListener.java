package com.elvalix.nurse.android.customer.view.order;

import android.view.View;

/**
 * Sends taps on the confirm dialog's cancel button to CreateFixedOrderActivity.onConfirmDialogCancel;
 * the submit button uses CreateFixedOrderConfirmSubmitClickListener.
 */
final class CreateFixedOrderConfirmCancelClickListener implements View.OnClickListener {
  private final CreateFixedOrderActivity activity;

  private CreateFixedOrderConfirmCancelClickListener(CreateFixedOrderActivity activity) {
    this.activity = activity;
  }

  /**
   * Each call returns a new listener that holds the given activity for as long as the view keeps
   * it.
   */
  public static View.OnClickListener create(CreateFixedOrderActivity activity) {
    return new CreateFixedOrderConfirmCancelClickListener(activity);
  }

  @Override
  public void onClick(View view) {
    activity.onConfirmDialogCancel(view);
  }
}
