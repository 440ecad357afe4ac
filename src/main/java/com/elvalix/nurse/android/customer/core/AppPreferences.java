/*
 * Wraps one app-private SharedPreferences file as a process-wide singleton that stores the user
 * session, the chosen city, the server system config and a few flags. init must run before
 * getInstance, or getInstance throws. Each user or config field sits under its own key, while the
 * city is kept as one JSON string through JsonUtils. Every write opens its own editor and calls
 * apply(), so the in-memory value changes at once and the disk write happens in the background.
 * Getters fall back to fixed defaults, so an absent entry never comes back as null.
 */
package com.elvalix.nurse.android.customer.core;

import android.content.Context;
import android.content.SharedPreferences;

import com.elvalix.nurse.android.customer.model.CityModel;
import com.elvalix.nurse.android.customer.model.SysConfigModel;
import com.elvalix.nurse.android.customer.model.UserModel;
import com.elvalix.nurse.android.customer.util.JsonUtils;
import com.elvalix.nurse.android.customer.util.StringUtils;

public class AppPreferences {

    /**
     * Each key names one stored entry. Renaming a key string makes values saved under the old name
     * unreadable, so they fall back to the defaults below.
     */
    private static final String KEY_SERVER_TIME_OFFSET = "server_time_offset";
    private static final String KEY_IS_FIRST_OPEN = "is_first_open";
    private static final String KEY_PUSH_ENABLED = "push_enabled";
    private static final String KEY_USER_ID = "user_id";
    private static final String KEY_USER_NICK_NAME = "user_nick_name";
    private static final String KEY_USER_MOBILE = "user_mobile";
    private static final String KEY_USER_CITY = "userCity";
    private static final String KEY_USER_PUSH_ALIAS = "userPushAlias";
    private static final String KEY_USER_TOKEN = "user_token";
    private static final String KEY_SYS_AD_COVER = "sys_ad_cover";
    private static final String KEY_SYS_AD_URL = "sys_ad_url";
    private static final String KEY_SYS_SERVICE_MOBILE = "sys_service_mobile";
    private static final String KEY_SYS_APP_VERSION = "sys_app_version";
    private static final String KEY_NEW_VERSION = "newVersion";
    private static final String KEY_SYS_DOWNLOAD_URL = "sys_download_url";
    private static final String KEY_SYS_UPDATE_LOG = "sys_update_log";
    private static final String KEY_SYS_TEMP_SERVICE_PRICE = "sys_temp_service_price";
    private static final String KEY_SYS_FORCE_UPDATE = "sys_force_update";

    /**
     * Returned when a key has never been written or was removed: the first-open and push flags
     * start true, strings start empty and the time offset starts at zero.
     */
    private static final boolean DEFAULT_FIRST_OPEN = true;
    private static final boolean DEFAULT_PUSH_ENABLED = true;
    private static final String DEFAULT_AD_COVER = "";
    private static final String DEFAULT_AD_URL = "";
    private static final String DEFAULT_SERVICE_MOBILE = "";
    private static final String DEFAULT_APP_VERSION = "";
    private static final String DEFAULT_DOWNLOAD_URL = "";
    private static final String DEFAULT_UPDATE_LOG = "";
    private static final String DEFAULT_TEMP_SERVICE_PRICE = "";
    private static final String DEFAULT_CITY = "";
    private static final String DEFAULT_USER_ID = "";
    private static final String DEFAULT_NICK_NAME = "";
    private static final String DEFAULT_MOBILE = "";
    private static final String DEFAULT_TOKEN = "";
    private static final String DEFAULT_PUSH_ALIAS = "";
    private static final String DEFAULT_NEW_VERSION = "";
    private static final long DEFAULT_TIME_OFFSET = 0L;

    /**
     * Set by init; each later call to init replaces it with a wrapper around the named file.
     */
    private static AppPreferences instance;

    private SharedPreferences preferences;


    /**
     * BaseApplication calls this first in its startup sequence, passing the package name as the
     * file name, so that later getInstance calls succeed.
     */
    public static void init(Context context, String preferencesName) {
        instance = new AppPreferences(context, preferencesName);
    }


    public static AppPreferences getInstance() {
        // Throws when init has not run yet in this process, rather than returning null.
        if (instance == null) {
            throw new RuntimeException("you must init it before use");
        }
        return instance;
    }


    private AppPreferences(Context context, String preferencesName) {
        // MODE_PRIVATE limits the file to this app.
        preferences = context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE);
    }


    /**
     * Builds a new UserModel from the five stored user entries on each call. The result is never
     * null, and any absent entry becomes an empty string, so a logged-out user gives a model with
     * blank fields.
     */
    public UserModel getCurrentUser() {
        String userId = getUserId();
        String nickName = getNickName();
        String mobile = getMobile();
        String pushAlias = getPushAlias();
        String token = getToken();

        UserModel userModel = new UserModel();
        userModel.setUserId(userId);
        userModel.setNickName(nickName);
        userModel.setMobile(mobile);
        userModel.setPushAlias(pushAlias);
        userModel.setToken(token);

        return userModel;
    }


    /* 保存用户 */
    public void saveUser(UserModel userModel) {
        // Writes each field through its own setter, and so as its own apply. A null model instead
        // clears the user, which also removes the cached city that a non-null save leaves alone.
        if (userModel != null) {
            setUserId(userModel.getUserId());
            setNickName(userModel.getNickName());
            setMobile(userModel.getMobile());
            setPushAlias(userModel.getPushAlias());
            saveToken(userModel.getToken());
        } else {
            clearUser();
        }
    }


    /* 获取缓存的城市 */
    public CityModel getCachedCity() {
        // When no city was saved, the empty default is passed to JsonUtils. Any exception from
        // parsing is swallowed and null is returned, so callers must handle a null city.
        String cityCache = preferences.getString(KEY_USER_CITY, DEFAULT_CITY);
        CityModel cityModel = null;
        try {
            cityModel = JsonUtils.fromJson(cityCache, CityModel.class);
        } catch (Exception e) {
            /* ignore */
        }
        return cityModel;
    }


    /* 保存城市 */
    public void saveCity(CityModel cityModel) {
        preferences.edit().putString(KEY_USER_CITY, JsonUtils.toJson(cityModel)).apply();
    }


    /* 获取缓存的TOKEN令牌 */
    public String getToken() {
        return preferences.getString(KEY_USER_TOKEN, DEFAULT_TOKEN);
    }


    /* 保存TOKEN令牌 */
    public void saveToken(String token) {
        preferences.edit().putString(KEY_USER_TOKEN, token).apply();
    }


    /* 清理用户相关信息 */
    public void clearUser() {
        // Removes the token, ID, mobile, city, push alias and nickname, each in a separate edit.
        // The system config, the flags, the time offset and the new-version entry survive, so
        // isLoggedIn turns false while app-wide settings remain.
        preferences.edit().remove(KEY_USER_TOKEN).apply();
        preferences.edit().remove(KEY_USER_ID).apply();
        preferences.edit().remove(KEY_USER_MOBILE).apply();
        preferences.edit().remove(KEY_USER_CITY).apply();
        preferences.edit().remove(KEY_USER_PUSH_ALIAS).apply();
        preferences.edit().remove(KEY_USER_NICK_NAME).apply();
    }


    /* 获取系统配置 */
    public SysConfigModel getSysConfig() {
        // Rebuilds the config from the stored fields; entries never saved read as empty strings,
        // and force-update reads as false.
        String adCover = preferences.getString(KEY_SYS_AD_COVER, DEFAULT_AD_COVER);
        String adUrl = preferences.getString(KEY_SYS_AD_URL, DEFAULT_AD_URL);
        String serviceMobile = preferences.getString(KEY_SYS_SERVICE_MOBILE, DEFAULT_SERVICE_MOBILE);
        String appVersion = preferences.getString(KEY_SYS_APP_VERSION, DEFAULT_APP_VERSION);
        String downloadUrl = preferences.getString(KEY_SYS_DOWNLOAD_URL, DEFAULT_DOWNLOAD_URL);
        String updateLog = preferences.getString(KEY_SYS_UPDATE_LOG, DEFAULT_UPDATE_LOG);
        String tempServicePrice = preferences.getString(KEY_SYS_TEMP_SERVICE_PRICE, DEFAULT_TEMP_SERVICE_PRICE);

        SysConfigModel sysConfigModel = new SysConfigModel();
        sysConfigModel.setAdCover(adCover);
        sysConfigModel.setAdUrl(adUrl);
        sysConfigModel.setServiceMobile(serviceMobile);
        sysConfigModel.setVersion(appVersion);
        sysConfigModel.setDownloadUrl(downloadUrl);
        sysConfigModel.setUpdateLog(updateLog);
        sysConfigModel.setTempServicePrice(tempServicePrice);
        sysConfigModel.setIsForceUpdate(preferences.getBoolean(KEY_SYS_FORCE_UPDATE, false));

        return sysConfigModel;
    }


    /* 保存系统配置 */
    public void saveSysConfig(SysConfigModel sysConfigModel) {
        // The model is dereferenced directly, so it must not be null; BaseApplication passes the
        // data of a successful config response here. Eight separate edits each replace one stored
        // field.
        preferences.edit().putString(KEY_SYS_AD_COVER, sysConfigModel.getAdCover()).apply();
        preferences.edit().putString(KEY_SYS_AD_URL, sysConfigModel.getAdUrl()).apply();
        preferences.edit().putString(KEY_SYS_SERVICE_MOBILE, sysConfigModel.getServiceMobile()).apply();
        preferences.edit().putString(KEY_SYS_APP_VERSION, sysConfigModel.getVersion()).apply();
        preferences.edit().putString(KEY_SYS_DOWNLOAD_URL, sysConfigModel.getDownloadUrl()).apply();
        preferences.edit().putString(KEY_SYS_UPDATE_LOG, sysConfigModel.getUpdateLog()).apply();
        preferences.edit().putString(KEY_SYS_TEMP_SERVICE_PRICE, sysConfigModel.getTempServicePrice()).apply();
        preferences.edit().putBoolean(KEY_SYS_FORCE_UPDATE, sysConfigModel.getIsForceUpdate()).apply();
    }


    /* 是否已登录 */
    public boolean isLoggedIn() {
        // Login is decided only by a non-empty stored user ID, so saveUser with an empty ID,
        // clearUser or saveUser(null) all make this false.
        return StringUtils.isNotEmpty(getUserId());
    }


    /* 获取服务器与本地时间差 */
    public long getServerTimeOffset() {
        // Zero until setServerTimeOffset has stored a value.
        return preferences.getLong(KEY_SERVER_TIME_OFFSET, DEFAULT_TIME_OFFSET);
    }


    /* 设置服务器与本地时间差 */
    public void setServerTimeOffset(long serverTimeOffset) {
        preferences.edit().putLong(KEY_SERVER_TIME_OFFSET, serverTimeOffset).apply();
    }


    /* 获取是否第一次启动 */
    public boolean isFirstOpen() {
        // Reads true on a fresh install until setFirstOpen(false) is stored.
        return preferences.getBoolean(KEY_IS_FIRST_OPEN, DEFAULT_FIRST_OPEN);
    }


    /* 设置是否第一次启动 */
    public void setFirstOpen(boolean firstOpen) {
        preferences.edit().putBoolean(KEY_IS_FIRST_OPEN, firstOpen).apply();
    }


    /* 获取推送是否开启 */
    public boolean isPushEnabled() {
        // Defaults to true. BaseApplication.initPush reads it at startup to decide between
        // stopping push and resuming it.
        return preferences.getBoolean(KEY_PUSH_ENABLED, DEFAULT_PUSH_ENABLED);
    }


    /* 设置推送是否开启 */
    public void setPushEnabled(boolean pushEnable) {
        preferences.edit().putBoolean(KEY_PUSH_ENABLED, pushEnable).apply();
    }


    /* 获取用户ID */
    public String getUserId() {
        return preferences.getString(KEY_USER_ID, DEFAULT_USER_ID);
    }


    /* 设置用户ID */
    public void setUserId(String userId) {
        preferences.edit().putString(KEY_USER_ID, userId).apply();
    }


    /* 获取用户昵称 */
    public String getNickName() {
        return preferences.getString(KEY_USER_NICK_NAME, DEFAULT_NICK_NAME);
    }


    /* 设置用户昵称 */
    public void setNickName(String nickName) {
        preferences.edit().putString(KEY_USER_NICK_NAME, nickName).apply();
    }


    /* 获取用户手机号 */
    public String getMobile() {
        return preferences.getString(KEY_USER_MOBILE, DEFAULT_MOBILE);
    }


    /* 设置用户手机号 */
    public void setMobile(String mobile) {
        preferences.edit().putString(KEY_USER_MOBILE, mobile).apply();
    }


    /* 获取用户推送别名 */
    public String getPushAlias() {
        return preferences.getString(KEY_USER_PUSH_ALIAS, DEFAULT_PUSH_ALIAS);
    }


    /* 设置用户推送别名 */
    public void setPushAlias(String pushAlias) {
        preferences.edit().putString(KEY_USER_PUSH_ALIAS, pushAlias).apply();
    }

    /**
     * Kept under its own key and not touched by clearUser; it reads as empty until set.
     */
    public String getNewVersion() {
        return preferences.getString(KEY_NEW_VERSION, DEFAULT_NEW_VERSION);
    }

    public void setNewVersion(String newVersion) {
        preferences.edit().putString(KEY_NEW_VERSION, newVersion).apply();
    }

}
