package com.elvalix.nurse.android.customer.view.order;

import com.elvalix.nurse.android.customer.view.common.PickConditionDialog;

/**
 * Passes the item picked in the condition dialog to setBabyAge;
 * CreateFixedOrderPickListener2 sends picks to setHouseArea instead.
 */
final class CreateFixedOrderPickListener implements PickConditionDialog.ItemListener {
  private final CreateFixedOrderActivity activity;

  private CreateFixedOrderPickListener(CreateFixedOrderActivity activity) {
    this.activity = activity;
  }

  public static PickConditionDialog.ItemListener create(CreateFixedOrderActivity activity) {
    return new CreateFixedOrderPickListener(activity);
  }

  @Override
  public void onItemSelected(String item) {
    activity.setBabyAge(item);
  }
}
