/*
 * Shares one stateless instance that forwards each tap to the static
 * OrderListAdapter.onDetailClick with the tapped view; getInstance always returns that same
 * object.
 */
package com.elvalix.nurse.android.customer.view.order;

import android.view.View;

final class OrderListDetailClickListener implements View.OnClickListener {
  private static final OrderListDetailClickListener INSTANCE = new OrderListDetailClickListener();

  private OrderListDetailClickListener() {}

  public static View.OnClickListener getInstance() {
    return INSTANCE;
  }

  @Override
  public void onClick(View view) {
    OrderListAdapter.onDetailClick(view);
  }
}
