package com.elvalix.nurse.android.customer.view.order;

import com.elvalix.nurse.android.customer.view.common.PickConditionDialog;

/**
 * Sends picks to setHouseArea, keeping them apart from the baby age picks handled by
 * CreateFixedOrderBabyAgePickListener.
 */
final class CreateFixedOrderHouseAreaPickListener implements PickConditionDialog.ItemListener {
  private final CreateFixedOrderActivity activity;

  private CreateFixedOrderHouseAreaPickListener(CreateFixedOrderActivity activity) {
    this.activity = activity;
  }

  /**
   * Each call returns a new listener bound to the given activity; the picked item string is passed
   * on as is.
   */
  public static PickConditionDialog.ItemListener create(CreateFixedOrderActivity activity) {
    return new CreateFixedOrderHouseAreaPickListener(activity);
  }

  @Override
  public void onItemSelected(String item) {
    activity.setHouseArea(item);
  }
}
