/*
 * Forwards every Handler message to NsStoreListActivity.onMessage and returns its result, so the
 * activity's package-private method acts as the Handler's callback.
 */
package com.elvalix.nurse.android.customer.view.store;

import android.os.Handler;
import android.os.Message;

final class StoreListHandlerCallback implements Handler.Callback {
  private final NsStoreListActivity mActivity;

  private StoreListHandlerCallback(NsStoreListActivity activity) {
    mActivity = activity;
  }

  public static Handler.Callback create(NsStoreListActivity activity) {
    return new StoreListHandlerCallback(activity);
  }

  @Override
  public boolean handleMessage(Message msg) {
    return mActivity.onMessage(msg);
  }
}
