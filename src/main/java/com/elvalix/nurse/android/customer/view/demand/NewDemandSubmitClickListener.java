/*
 * Forwards a tap on the confirm dialog's submit button to NewDemandActivity.onSubmitConfirmed,
 * which sends the prepared requestParams; the activity is held for the listener's lifetime.
 */
package com.elvalix.nurse.android.customer.view.demand;

import android.view.View;

final class NewDemandSubmitClickListener implements View.OnClickListener {
  private final NewDemandActivity activity;

  private NewDemandSubmitClickListener(NewDemandActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(NewDemandActivity activity) {
    return new NewDemandSubmitClickListener(activity);
  }

  @Override
  public void onClick(View v) {
    activity.onSubmitConfirmed(v);
  }
}
