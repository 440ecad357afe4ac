/*
 * Forwards a tap on the confirm dialog's cancel button to NewDemandActivity.onConfirmDialogCancel,
 * which only dismisses the dialog; the activity is held for the listener's lifetime.
 */
package com.elvalix.nurse.android.customer.view.demand;

import android.view.View;

final class NewDemandCancelClickListener implements View.OnClickListener {
  private final NewDemandActivity activity;

  private NewDemandCancelClickListener(NewDemandActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(NewDemandActivity activity) {
    return new NewDemandCancelClickListener(activity);
  }

  @Override
  public void onClick(View v) {
    activity.onConfirmDialogCancel(v);
  }
}
