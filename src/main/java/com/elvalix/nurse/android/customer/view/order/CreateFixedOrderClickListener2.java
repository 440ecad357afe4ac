package com.elvalix.nurse.android.customer.view.order;

import android.view.View;

/**
 * Sends taps on the confirm dialog's submit button to CreateFixedOrderActivity.onConfirmDialogSubmit,
 * kept apart from the cancel button.
 */
final class CreateFixedOrderClickListener2 implements View.OnClickListener {
  private final CreateFixedOrderActivity activity;

  private CreateFixedOrderClickListener2(CreateFixedOrderActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(CreateFixedOrderActivity activity) {
    return new CreateFixedOrderClickListener2(activity);
  }

  @Override
  public void onClick(View view) {
    activity.onConfirmDialogSubmit(view);
  }
}
