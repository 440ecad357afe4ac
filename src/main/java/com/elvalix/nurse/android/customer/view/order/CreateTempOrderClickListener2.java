package com.elvalix.nurse.android.customer.view.order;

import android.view.View;

/**
 * Sends action taps to CreateTempOrderActivity.onActionClick, kept apart from general and option
 * taps.
 */
final class CreateTempOrderClickListener2 implements View.OnClickListener {
  private final CreateTempOrderActivity activity;

  private CreateTempOrderClickListener2(CreateTempOrderActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(CreateTempOrderActivity activity) {
    return new CreateTempOrderClickListener2(activity);
  }

  private static View.OnClickListener newInstance(CreateTempOrderActivity activity) {
    return new CreateTempOrderClickListener2(activity);
  }

  @Override
  public void onClick(View view) {
    CreateTempOrderActivity.onActionClick(activity, view);
  }
}
