package com.elvalix.nurse.android.customer.view.user.address;

import android.view.View;

/**
 * Click listener that forwards general view clicks to MyAddressActivity.dismissDeleteDialog.
 */
final class MyAddressClickListener implements View.OnClickListener {
  private final MyAddressActivity activity;

  private MyAddressClickListener(MyAddressActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(MyAddressActivity activity) {
    return new MyAddressClickListener(activity);
  }

  @Override public void onClick(View view) {
    activity.dismissDeleteDialog(view);
  }
}
