package com.elvalix.nurse.android.customer.view.order;

import android.view.View;

/**
 * A stateless shared instance; sends taps on an item's evaluate button to
 * OrderListAdapter.onEvaluateClick.
 */
final class OrderListEvaluateClickListener implements View.OnClickListener {
  private static final OrderListEvaluateClickListener INSTANCE = new OrderListEvaluateClickListener();

  private OrderListEvaluateClickListener() {}

  public static View.OnClickListener getInstance() {
    return INSTANCE;
  }

  @Override
  public void onClick(View view) {
    // This is a static call with no listener state, so sharing one instance across rows is enough.
    OrderListAdapter.onEvaluateClick(view);
  }
}
