package com.elvalix.nurse.android.customer.view.order;

import com.elvalix.nurse.android.customer.view.common.PickConditionDialog;

/**
 * Passes the item picked in the condition dialog to setBabyAge;
 * CreateFixedOrderHouseAreaPickListener sends picks to setHouseArea instead.
 */
final class CreateFixedOrderBabyAgePickListener implements PickConditionDialog.ItemListener {
  private final CreateFixedOrderActivity activity;

  private CreateFixedOrderBabyAgePickListener(CreateFixedOrderActivity activity) {
    this.activity = activity;
  }

  /**
   * Each call returns a new listener bound to the given activity; the picked item string is passed
   * on as is.
   */
  public static PickConditionDialog.ItemListener create(CreateFixedOrderActivity activity) {
    return new CreateFixedOrderBabyAgePickListener(activity);
  }

  @Override
  public void onItemSelected(String item) {
    activity.setBabyAge(item);
  }
}
