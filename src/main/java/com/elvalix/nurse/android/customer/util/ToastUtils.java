package com.elvalix.nurse.android.customer.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast 工具类
 */
public class ToastUtils {

    private ToastUtils() {
    }

    /**
     * @param duration Toast.LENGTH_SHORT(0) 或 Toast.LENGTH_LONG(1)
     */
    public static void showToast(Context context, String text, int duration) {
        Toast.makeText(context, text, duration).show();
    }

    /**
     * resId must name a string resource, otherwise makeText throws Resources.NotFoundException.
     */
    public static void showToast(Context context, int resId, int duration) {
        Toast.makeText(context, resId, duration).show();
    }

}
