package com.elvalix.nurse.android.customer.view.order;

import android.view.View;

/**
 * A stateless shared instance; sends taps on an item's pay button to
 * OrderListAdapter.onPayClick.
 */
final class OrderListItemClickListener2 implements View.OnClickListener {
  private static final OrderListItemClickListener2 INSTANCE = new OrderListItemClickListener2();

  private OrderListItemClickListener2() {}

  public static View.OnClickListener getInstance() {
    return INSTANCE;
  }

  @Override
  public void onClick(View view) {
    OrderListAdapter.onPayClick(view);
  }
}
