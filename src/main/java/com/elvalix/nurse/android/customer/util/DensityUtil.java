package com.elvalix.nurse.android.customer.util;

import android.content.Context;

/**
 * 尺寸换算工具类
 */
public class DensityUtil {

    private DensityUtil() {
    }

    /**
     * dp 转 px, 四舍五入; 如密度 2.0 时 0.5dp 为 1px。
     */
    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the cast rounds half up, but only for non-negative results.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

}
