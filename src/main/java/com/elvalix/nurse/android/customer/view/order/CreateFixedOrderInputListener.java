/*
 * Bridges the input condition dialog's ConditionListener callback to one CreateFixedOrderActivity;
 * create is the only way to get an instance, since the constructor is private.
 */
package com.elvalix.nurse.android.customer.view.order;

import com.elvalix.nurse.android.customer.view.common.InputConditionDialog;

/**
 * Passes the text submitted from the input condition dialog to
 * CreateFixedOrderActivity.setExpectPrice, unchanged.
 */
final class CreateFixedOrderInputListener implements InputConditionDialog.ConditionListener {
  private final CreateFixedOrderActivity activity;

  private CreateFixedOrderInputListener(CreateFixedOrderActivity activity) {
    this.activity = activity;
  }

  /**
   * Returns a new listener on each call, bound to the given activity, which is not checked for
   * null here.
   */
  public static InputConditionDialog.ConditionListener create(CreateFixedOrderActivity activity) {
    return new CreateFixedOrderInputListener(activity);
  }

  @Override
  public void onConditionSubmitted(String input) {
    activity.setExpectPrice(input);
  }
}
