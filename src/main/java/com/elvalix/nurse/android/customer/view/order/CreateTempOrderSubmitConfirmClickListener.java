package com.elvalix.nurse.android.customer.view.order;

import android.view.View;

/**
 * Sends taps on the submit dialog's confirm button to CreateTempOrderActivity.onSubmitConfirm, kept
 * apart from cancel and bubble taps.
 */
final class CreateTempOrderSubmitConfirmClickListener implements View.OnClickListener {
  private final CreateTempOrderActivity activity;

  private CreateTempOrderSubmitConfirmClickListener(CreateTempOrderActivity activity) {
    this.activity = activity;
  }

  /**
   * This is the only way to build one, because the constructor is private, so one exists per
   * activity passed in.
   */
  public static View.OnClickListener create(CreateTempOrderActivity activity) {
    return new CreateTempOrderSubmitConfirmClickListener(activity);
  }

  @Override
  public void onClick(View view) {
    activity.onSubmitConfirm(view);
  }
}
