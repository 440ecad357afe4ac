/*
 * Built with create and passed to a Handler, so that Handler's messages run
 * DemandDetailActivity.handleMessage; the activity stays referenced for as long as the Handler
 * keeps this callback.
 */
package com.elvalix.nurse.android.customer.view.demand;

import android.os.Handler;
import android.os.Message;

/**
 * Handler callback that hands every message to DemandDetailActivity.handleMessage and
 * returns its result.
 */
final class DemandDetailMessageHandler implements Handler.Callback {
  private final DemandDetailActivity activity;

  private DemandDetailMessageHandler(DemandDetailActivity activity) {
    this.activity = activity;
  }

  public static Handler.Callback create(DemandDetailActivity activity) {
    return new DemandDetailMessageHandler(activity);
  }

  @Override
  public boolean handleMessage(Message msg) {
    // Returning false lets the Handler run its own handleMessage afterwards; returning true ends
    // dispatch here.
    return activity.handleMessage(msg);
  }
}
