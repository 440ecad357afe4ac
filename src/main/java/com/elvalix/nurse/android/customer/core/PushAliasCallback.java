/*
 * Stateless singleton JPush alias callback that forwards every result to
 * BaseApplication.onAliasResult; the private constructor keeps INSTANCE as the only object.
 */
package com.elvalix.nurse.android.customer.core;

import cn.jpush.android.api.TagAliasCallback;

import java.util.Set;

final class PushAliasCallback implements TagAliasCallback {

    private static final PushAliasCallback INSTANCE = new PushAliasCallback();

    private PushAliasCallback() {
    }


    public static TagAliasCallback getInstance() {
        return INSTANCE;
    }


    @Override
    public void gotResult(int code, String alias, Set tags) {
        BaseApplication.onAliasResult(code, alias, tags);
    }

}
