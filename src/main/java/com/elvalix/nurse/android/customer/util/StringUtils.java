package com.elvalix.nurse.android.customer.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 字符串工具类
 */
public class StringUtils {

    private StringUtils() {
    }

    /* 是否为空: null 或长度为 0; 只含空格的串不算空 */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /* 是否不为空 */
    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }

    /**
     * 将毫秒时间戳字符串格式化为指定格式的时间。
     *
     * @param time    毫秒时间戳, 如 "1580400000000"
     * @param pattern 格式, 如 "yyyy-MM-dd HH:mm"
     * @return 格式化后的时间; 为空或不是数字时返回 ""
     */
    public static String formatTimestamp(String time, String pattern) {
        if (isEmpty(time)) {
            return "";
        }
        // Only a bad number is caught; an invalid pattern throws IllegalArgumentException to the
        // caller.
        try {
            // A new formatter is made on each call, since SimpleDateFormat is not thread-safe; the
            // default locale and time zone apply.
            return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(Long.parseLong(time.trim())));
        } catch (NumberFormatException e) {
            return "";
        }
    }

}
