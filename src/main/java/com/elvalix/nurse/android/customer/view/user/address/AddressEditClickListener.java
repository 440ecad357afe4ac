/*
 * Wraps an AddressListAdapter so that clicking the view this listener is set on calls the
 * adapter's onEditClick with that same view.
 */
package com.elvalix.nurse.android.customer.view.user.address;

import android.view.View;

final class AddressEditClickListener implements View.OnClickListener {
  private final AddressListAdapter adapter;

  private AddressEditClickListener(AddressListAdapter adapter) {
    this.adapter = adapter;
  }

  public static View.OnClickListener create(AddressListAdapter adapter) {
    return new AddressEditClickListener(adapter);
  }

  @Override public void onClick(View view) {
    adapter.onEditClick(view);
  }
}
