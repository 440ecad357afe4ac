/*
 * Forwards a tap on the success dialog's demand-history button to
 * NewDemandActivity.onSuccessHistory, which opens history and finishes the screen; the activity is
 * held for the listener's lifetime.
 */
package com.elvalix.nurse.android.customer.view.demand;

import android.view.View;

final class NewDemandHistoryClickListener implements View.OnClickListener {
  private final NewDemandActivity activity;

  private NewDemandHistoryClickListener(NewDemandActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(NewDemandActivity activity) {
    return new NewDemandHistoryClickListener(activity);
  }

  @Override
  public void onClick(View v) {
    activity.onSuccessHistory(v);
  }
}
