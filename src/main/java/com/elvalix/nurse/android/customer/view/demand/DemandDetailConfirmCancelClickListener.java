package com.elvalix.nurse.android.customer.view.demand;

import android.view.View;

/**
 * Click listener that forwards to DemandDetailActivity.onConfirmCancel; it keeps the activity
 * for its whole lifetime.
 */
final class DemandDetailConfirmCancelClickListener implements View.OnClickListener {
  private final DemandDetailActivity activity;

  private DemandDetailConfirmCancelClickListener(DemandDetailActivity activity) {
    this.activity = activity;
  }

  /**
   * This is the only way to build one, because the constructor is private.
   */
  public static View.OnClickListener create(DemandDetailActivity activity) {
    return new DemandDetailConfirmCancelClickListener(activity);
  }

  @Override
  public void onClick(View v) {
    // The tapped view reaches onConfirmCancel unchanged.
    activity.onConfirmCancel(v);
  }
}
