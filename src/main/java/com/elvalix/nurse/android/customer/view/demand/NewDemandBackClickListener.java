/*
 * Forwards a tap on the success dialog's back-to-home button to NewDemandActivity.onSuccessBack
 * with the clicked view; it holds the activity for as long as the dialog keeps the listener.
 */
package com.elvalix.nurse.android.customer.view.demand;

import android.view.View;

final class NewDemandBackClickListener implements View.OnClickListener {
  private final NewDemandActivity activity;

  private NewDemandBackClickListener(NewDemandActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(NewDemandActivity activity) {
    return new NewDemandBackClickListener(activity);
  }

  @Override
  public void onClick(View v) {
    activity.onSuccessBack(v);
  }
}
