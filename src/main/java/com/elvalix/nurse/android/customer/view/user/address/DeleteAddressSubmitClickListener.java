/*
 * Gives MyAddressActivity a listener for its delete dialog's confirm button. The constructor is
 * private, so instances come only from create, which returns the plain View.OnClickListener type.
 */
package com.elvalix.nurse.android.customer.view.user.address;

import android.view.View;

/**
 * Click listener that forwards the delete dialog's submit click to
 * MyAddressActivity.deleteAddress.
 */
final class DeleteAddressSubmitClickListener implements View.OnClickListener {
  private final MyAddressActivity activity;

  private DeleteAddressSubmitClickListener(MyAddressActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(MyAddressActivity activity) {
    return new DeleteAddressSubmitClickListener(activity);
  }

  @Override public void onClick(View view) {
    // The clicked view is passed through unchanged to the activity.
    activity.deleteAddress(view);
  }
}
