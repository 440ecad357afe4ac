/*
 * Logs the result of setting a JPush alias: code 0 logs success and any other code logs failure,
 * while alias and tags go unused.
 */
package com.elvalix.nurse.android.customer.view.user;

import android.util.Log;

import cn.jpush.android.api.TagAliasCallback;

import java.util.Set;

final class LoginTagAliasCallback implements TagAliasCallback {
  /**
   * The callback holds no state, so one eagerly built instance is shared by every caller of
   * getInstance.
   */
  private static final LoginTagAliasCallback instance = new LoginTagAliasCallback();

  private LoginTagAliasCallback() {
  }

  @Override public void gotResult(int code, String alias, Set tags) {
    Log.i("nurse.android.customer", code == 0 ? "推送别名设置成功！" : "推送别名设置失败！");
  }

  public static TagAliasCallback getInstance() {
    return instance;
  }
}
