package com.elvalix.nurse.android.customer.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * 电话工具类
 */
public class PhoneUtils {

    private PhoneUtils() {
    }

    /**
     * 打开拨号界面并填入号码; 由用户确认拨出, 因此不需要运行时的拨号权限。
     */
    public static void call(Context context, String mobile) {
        // The number is used as given, so a null mobile yields the URI "tel:null".
        context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mobile)));
    }

}
