/*
 * Gives MyAddressActivity a listener for its delete dialog's cancel button without the activity
 * implementing OnClickListener itself. The constructor is private, so instances come only from
 * create.
 */
package com.elvalix.nurse.android.customer.view.user.address;

import android.view.View;

/**
 * Click listener that forwards the delete dialog's cancel click to
 * MyAddressActivity.dismissDeleteDialog.
 */
final class DeleteAddressCancelClickListener implements View.OnClickListener {
  private final MyAddressActivity activity;

  private DeleteAddressCancelClickListener(MyAddressActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(MyAddressActivity activity) {
    return new DeleteAddressCancelClickListener(activity);
  }

  @Override public void onClick(View view) {
    // The clicked view is passed on unchanged, so the activity receives the cancel button itself.
    activity.dismissDeleteDialog(view);
  }
}
