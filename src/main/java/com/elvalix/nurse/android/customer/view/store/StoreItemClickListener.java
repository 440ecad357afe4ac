/*
 * A single shared click listener for store rows that passes the clicked view to
 * NsStoreListAdapter.onItemClick; it holds no state, so one instance serves every row.
 */
package com.elvalix.nurse.android.customer.view.store;

import android.view.View;

final class StoreItemClickListener implements View.OnClickListener {
  private static final StoreItemClickListener INSTANCE = new StoreItemClickListener();

  private StoreItemClickListener() {
  }

  public static View.OnClickListener getInstance() {
    return INSTANCE;
  }

  @Override
  public void onClick(View view) {
    NsStoreListAdapter.onItemClick(view);
  }
}
