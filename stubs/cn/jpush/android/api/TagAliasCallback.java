// Stand-in for the JPush client's cn.jpush.android.api.TagAliasCallback (no registry serves the client).
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {

    void gotResult(int code, String alias, Set<String> tags);
}
