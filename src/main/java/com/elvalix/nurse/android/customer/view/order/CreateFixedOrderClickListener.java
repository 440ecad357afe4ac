package com.elvalix.nurse.android.customer.view.order;

import android.view.View;

/**
 * Sends taps on the confirm dialog's cancel button to CreateFixedOrderActivity.onConfirmDialogCancel;
 * the submit button uses CreateFixedOrderClickListener2.
 */
final class CreateFixedOrderClickListener implements View.OnClickListener {
  private final CreateFixedOrderActivity activity;

  private CreateFixedOrderClickListener(CreateFixedOrderActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(CreateFixedOrderActivity activity) {
    return new CreateFixedOrderClickListener(activity);
  }

  @Override
  public void onClick(View view) {
    activity.onConfirmDialogCancel(view);
  }
}
