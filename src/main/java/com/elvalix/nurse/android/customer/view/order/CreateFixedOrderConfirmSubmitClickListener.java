package com.elvalix.nurse.android.customer.view.order;

import android.view.View;

/**
 * Sends taps on the confirm dialog's submit button to CreateFixedOrderActivity.onConfirmDialogSubmit,
 * kept apart from the cancel button.
 */
final class CreateFixedOrderConfirmSubmitClickListener implements View.OnClickListener {
  private final CreateFixedOrderActivity activity;

  private CreateFixedOrderConfirmSubmitClickListener(CreateFixedOrderActivity activity) {
    this.activity = activity;
  }

  /**
   * Each call returns a new listener that holds the given activity for as long as the view keeps
   * it.
   */
  public static View.OnClickListener create(CreateFixedOrderActivity activity) {
    return new CreateFixedOrderConfirmSubmitClickListener(activity);
  }

  @Override
  public void onClick(View view) {
    activity.onConfirmDialogSubmit(view);
  }
}
