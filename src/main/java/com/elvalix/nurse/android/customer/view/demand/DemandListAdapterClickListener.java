package com.elvalix.nurse.android.customer.view.demand;

import android.view.View;

/**
 * A shared stateless instance; every click goes to the static DemandListAdapter.onItemClick.
 */
final class DemandListAdapterClickListener implements View.OnClickListener {
  private static final DemandListAdapterClickListener INSTANCE = new DemandListAdapterClickListener();

  private DemandListAdapterClickListener() {}

  public static View.OnClickListener getInstance() {
    return INSTANCE;
  }

  @Override
  public void onClick(View v) {
    DemandListAdapter.onItemClick(v);
  }
}
