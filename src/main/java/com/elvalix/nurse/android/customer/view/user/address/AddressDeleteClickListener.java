/*
 * Turns clicks on an address row's delete control into calls to the adapter's onDeleteClick,
 * passing the clicked view through so the adapter can work out which address it belongs to.
 */
package com.elvalix.nurse.android.customer.view.user.address;

import android.view.View;

final class AddressDeleteClickListener implements View.OnClickListener {
  private final AddressListAdapter adapter;

  private AddressDeleteClickListener(AddressListAdapter adapter) {
    this.adapter = adapter;
  }

  public static View.OnClickListener create(AddressListAdapter adapter) {
    return new AddressDeleteClickListener(adapter);
  }

  @Override public void onClick(View view) {
    adapter.onDeleteClick(view);
  }
}
