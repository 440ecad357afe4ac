/*
 * Forwards every Handler message to NsStoreDetailActivity.onMessage and returns its result, so the
 * activity's package-private method acts as the Handler's callback.
 */
package com.elvalix.nurse.android.customer.view.store;

import android.os.Handler;
import android.os.Message;

final class StoreDetailHandlerCallback implements Handler.Callback {
  private final NsStoreDetailActivity mActivity;

  private StoreDetailHandlerCallback(NsStoreDetailActivity activity) {
    mActivity = activity;
  }

  public static Handler.Callback create(NsStoreDetailActivity activity) {
    return new StoreDetailHandlerCallback(activity);
  }

  @Override
  public boolean handleMessage(Message msg) {
    return mActivity.onMessage(msg);
  }
}
