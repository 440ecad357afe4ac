// Stand-in for UMeng share's com.umeng.socialize.UMShareAPI: the share service of the app. No
// platform is reached: it takes each share, keeps the last one, and answers it as shared.
package com.umeng.socialize;

import android.content.Context;

public class UMShareAPI {

    private static UMShareAPI instance;

    private ShareAction lastShare;

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    /** The share last taken, or null. */
    public ShareAction getLastShare() {
        return lastShare;
    }

    void share(ShareAction action) {
        lastShare = action;
        // Calls back inside share(), not later like UMeng.
        if (action.getCallback() != null) {
            action.getCallback().onResult(action.getPlatform());
        }
    }
}
