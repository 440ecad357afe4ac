package com.elvalix.nurse.android.customer.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 应用信息工具类
 */
public class AppUtils {

    private AppUtils() {
    }

    /* 获取当前应用的版本号, 取不到时为 0 */
    public static int getVersionCode(Context context) {
        try {
            // Flags 0 asks for no extra package data; only versionCode is read from the result.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

}
