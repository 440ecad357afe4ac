/*
 * Built with create and passed to a Handler, so that Handler's messages run
 * DemandHistoryActivity.handleMessage; the activity stays referenced for as long as the Handler
 * keeps this callback.
 */
package com.elvalix.nurse.android.customer.view.demand;

import android.os.Handler;
import android.os.Message;

/**
 * Handler callback that hands every message to DemandHistoryActivity.handleMessage and
 * returns its result.
 */
final class DemandHistoryMessageHandler implements Handler.Callback {
  private final DemandHistoryActivity activity;

  private DemandHistoryMessageHandler(DemandHistoryActivity activity) {
    this.activity = activity;
  }

  public static Handler.Callback create(DemandHistoryActivity activity) {
    return new DemandHistoryMessageHandler(activity);
  }

  @Override
  public boolean handleMessage(Message msg) {
    // Returning false lets the Handler run its own handleMessage afterwards; returning true ends
    // dispatch here.
    return activity.handleMessage(msg);
  }
}
