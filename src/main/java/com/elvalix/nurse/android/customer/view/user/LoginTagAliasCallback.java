package com.elvalix.nurse.android.customer.view.user;

import cn.jpush.android.api.TagAliasCallback;

import java.util.Set;

/**
 * Stateless, so one shared instance serves every alias and tag registration result.
 */
final class LoginTagAliasCallback implements TagAliasCallback {
  private static final LoginTagAliasCallback instance = new LoginTagAliasCallback();

  private LoginTagAliasCallback() {
  }

  @Override public void gotResult(int code, String alias, Set tags) {
    LoginActivity$1.onTagAliasResult(code, alias, tags);
  }

  public static TagAliasCallback getInstance() {
    return instance;
  }
}
