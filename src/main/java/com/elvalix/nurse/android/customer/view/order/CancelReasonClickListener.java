/*
 * Adapts a View click to CancelReasonListAdapter.onItemClick, handing over the tapped view; create
 * builds a new instance bound to one adapter, since the constructor is private.
 */
package com.elvalix.nurse.android.customer.view.order;

import android.view.View;

final class CancelReasonClickListener implements View.OnClickListener {
  private final CancelReasonListAdapter adapter;

  private CancelReasonClickListener(CancelReasonListAdapter adapter) {
    this.adapter = adapter;
  }

  public static View.OnClickListener create(CancelReasonListAdapter adapter) {
    return new CancelReasonClickListener(adapter);
  }

  @Override
  public void onClick(View view) {
    adapter.onItemClick(view);
  }
}
