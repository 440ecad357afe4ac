package com.elvalix.nurse.android.customer.view.order;

import android.view.View;

/**
 * A stateless shared instance; sends taps on an item's pay button to
 * OrderListAdapter.onPayClick.
 */
final class OrderListPayClickListener implements View.OnClickListener {
  private static final OrderListPayClickListener INSTANCE = new OrderListPayClickListener();

  private OrderListPayClickListener() {}

  public static View.OnClickListener getInstance() {
    return INSTANCE;
  }

  @Override
  public void onClick(View view) {
    // This is a static call, so any per-row data must come from the tapped view.
    OrderListAdapter.onPayClick(view);
  }
}
