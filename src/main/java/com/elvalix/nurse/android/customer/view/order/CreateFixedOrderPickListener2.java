package com.elvalix.nurse.android.customer.view.order;

import com.elvalix.nurse.android.customer.view.common.PickConditionDialog;

/**
 * Sends picks to setHouseArea, keeping them apart from the baby age picks handled by
 * CreateFixedOrderPickListener.
 */
final class CreateFixedOrderPickListener2 implements PickConditionDialog.ItemListener {
  private final CreateFixedOrderActivity activity;

  private CreateFixedOrderPickListener2(CreateFixedOrderActivity activity) {
    this.activity = activity;
  }

  public static PickConditionDialog.ItemListener create(CreateFixedOrderActivity activity) {
    return new CreateFixedOrderPickListener2(activity);
  }

  @Override
  public void onItemSelected(String item) {
    activity.setHouseArea(item);
  }
}
