/*
 * Collects fixed values shared across the app: a log tag, a list separator, page, column, span and
 * retry counts, hour bounds and minute suffixes, map settings, two display labels, a user
 * identifier and two delays.
 */
package com.elvalix.nurse.android.customer.core;

/* 基本常量 */
public final class AppConstants {

    public static final String LOG_TAG = "nurse.android.customer";

    public static final String SEPARATOR = ",";

    public static final int FIRST_PAGE_INDEX = 1;

    public static final int COLUMN_COUNT = 3;

    public static final String DEFAULT_TIME_SUFFIX = "00";

    public static final String HALF_HOUR_SUFFIX = "30";

    public static final int EARLIEST_BEGIN_HOUR = 8;

    public static final int LATEST_BEGIN_HOUR = 19;

    public static final int LATEST_END_HOUR = 21;

    public static final int PAGE_COUNT = 8;

    public static final int RETRY_LIMIT = 3;

    public static final String DOWNLOADS_URI = "content://downloads/my_downloads";

    public static final String APK_EXTENSION = "apk";

    public static final String MAP_COORD_TYPE = "bd09ll";

    public static final float MAP_ZOOM_LEVEL = 18.0F;

    public static final String ANY_OPTION_LABEL = "不限";

    public static final String DEFAULT_SORT_LABEL = "默认排序";

    /**
     * Sent as the "identifier" parameter of the system configuration request in
     * BaseApplication.loadSysConfig.
     */
    public static final String USER_IDENTIFIER = "androidUser";

    /**
     * Both delays are in milliseconds, and the long delay of 3000 is twice the short one of 1500.
     */
    public static final long LONG_DELAY_MS = 3000L;
    public static final long SHORT_DELAY_MS = 1500L;
    public static final int SPAN_COUNT = 2;

}
