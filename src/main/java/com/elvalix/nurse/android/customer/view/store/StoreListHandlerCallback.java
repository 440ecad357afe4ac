package com.elvalix.nurse.android.customer.view.store;

import android.os.Handler;
import android.os.Message;

/**
 * Forwards handler messages to the list activity, holding it strongly.
 */
final class StoreListHandler implements Handler.Callback {
  private final NsStoreListActivity mActivity;

  private StoreListHandler(NsStoreListActivity activity) {
    mActivity = activity;
  }

  public static Handler.Callback create(NsStoreListActivity activity) {
    return new StoreListHandler(activity);
  }

  @Override
  public boolean handleMessage(Message msg) {
    return mActivity.onMessage(msg);
  }
}
