package com.elvalix.nurse.android.customer.view.user.address;

import android.view.View;

/**
 * Click listener that forwards list item clicks to MyAddressActivity.deleteAddress.
 */
final class MyAddressItemClickListener implements View.OnClickListener {
  private final MyAddressActivity activity;

  private MyAddressItemClickListener(MyAddressActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(MyAddressActivity activity) {
    return new MyAddressItemClickListener(activity);
  }

  @Override public void onClick(View view) {
    activity.deleteAddress(view);
  }
}
