package com.elvalix.nurse.android.customer.util;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import com.elvalix.nurse.android.customer.core.AppConstants;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 分享
 */
public final class ShareHelper {

    private ShareHelper() {
    }

    /* 初始化分享平台 */
    public static void initPlatforms(Application application) {
        // Obtaining the instance with the application context is the only setup done here.
        UMShareAPI.get(application);
    }

    /**
     * Shares a link with its title and text to one platform. With a null listener the outcome is
     * only logged.
     */
    public static void share(Activity activity, SHARE_MEDIA platform, String title, String text, String url,
                             UMShareListener listener) {
        // Every argument goes to ShareAction as given; nothing here checks for null or empty
        // values.
        new ShareAction(activity)
                .setPlatform(platform)
                .withTitle(title)
                .withText(text)
                .withTargetUrl(url)
                .setCallback(listener != null ? listener : LOG_LISTENER)
                .share();
    }

    /**
     * This static field is declared after share but is set when the class loads, so it exists
     * before share can run.
     */
    private static final UMShareListener LOG_LISTENER = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.i(AppConstants.LOG_TAG, platform + " 分享成功！");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Log.e(AppConstants.LOG_TAG, platform + " 分享失败！");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Log.i(AppConstants.LOG_TAG, platform + " 分享取消！");
        }
    };
}
