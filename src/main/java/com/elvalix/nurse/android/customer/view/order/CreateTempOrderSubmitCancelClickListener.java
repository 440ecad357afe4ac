package com.elvalix.nurse.android.customer.view.order;

import android.view.View;

/**
 * Sends taps on the submit dialog's cancel button to CreateTempOrderActivity.onSubmitCancel along
 * with the tapped view.
 */
final class CreateTempOrderSubmitCancelClickListener implements View.OnClickListener {
  private final CreateTempOrderActivity activity;

  private CreateTempOrderSubmitCancelClickListener(CreateTempOrderActivity activity) {
    this.activity = activity;
  }

  /**
   * This is the only way to build one, because the constructor is private.
   */
  public static View.OnClickListener create(CreateTempOrderActivity activity) {
    return new CreateTempOrderSubmitCancelClickListener(activity);
  }

  @Override
  public void onClick(View view) {
    activity.onSubmitCancel(view);
  }
}
