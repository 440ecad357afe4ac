/*
 * Adapts an AddressListAdapter to View.OnClickListener so that every click on a view it is set on
 * is passed, with that view, to the adapter's onItemClick.
 */
package com.elvalix.nurse.android.customer.view.user.address;

import android.view.View;

final class AddressClickListener implements View.OnClickListener {
  private final AddressListAdapter adapter;

  private AddressClickListener(AddressListAdapter adapter) {
    this.adapter = adapter;
  }

  public static View.OnClickListener create(AddressListAdapter adapter) {
    return new AddressClickListener(adapter);
  }

  @Override public void onClick(View view) {
    adapter.onItemClick(view);
  }
}
