/*
 * Compares the installed version code with the version in the cached system config. It then either
 * posts a CheckUpdateEvent or, for a manual check, shows an already-latest toast. startUpdate
 * passes the auto flag in the intent, and each check stores the configured version in
 * AppPreferences so automatic checks can tell a new version from one already seen.
 */
package com.elvalix.nurse.android.customer.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Log;
import android.widget.Toast;

import com.elvalix.nurse.android.customer.R;
import com.elvalix.nurse.android.customer.bean.CheckUpdateEvent;
import com.elvalix.nurse.android.customer.core.AppPreferences;
import com.elvalix.nurse.android.customer.model.SysConfigModel;
import com.elvalix.nurse.android.customer.util.AppUtils;
import com.elvalix.nurse.android.customer.util.StringUtils;
import com.elvalix.nurse.android.customer.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * <p>检查更新服务
 *
 */
public class UpdateService extends Service {

    private static final String EXTRA_IS_AUTO = "isAuto";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A missing extra counts as an automatic check.
        boolean isAuto = intent.getBooleanExtra(EXTRA_IS_AUTO, true);// 默认为自动检测
        SysConfigModel sysConfig = AppPreferences.getInstance().getSysConfig();
        // With no cached config nothing happens at all, not even the manual-check toast.
        if (null != sysConfig) {
            String appVersion = AppPreferences.getInstance().getNewVersion();// 原最新应用版本号
            String newVersion = sysConfig.getVersion();// 最新应用版本号
            AppPreferences.getInstance().setNewVersion(newVersion);// 更新最新应用版本号
            int versionCode = AppUtils.getVersionCode(this);
            // Example: installed code 5, configured "6", stored "5". An automatic check prompts
            // and stores "6"; the next automatic check finds "6" already stored and stays silent,
            // while a manual check still prompts.
            int latestVersionCode = 0;
            if (StringUtils.isNotEmpty(newVersion)) {
                try {
                    // An empty or non-numeric version leaves latestVersionCode at 0, so only a
                    // forced update can post the event.
                    latestVersionCode = Integer.valueOf(newVersion);
                } catch (Exception e) {
                    Log.e("nurse.android.customer", "获取最新应用版本号失败！", e);
                }
            }
            // Without force, an automatic check offers an update once for each newer version: the
            // value just stored stops later prompts until another version is published. A manual
            // check offers any newer version.
            if (sysConfig.getIsForceUpdate() || (versionCode < latestVersionCode && (!isAuto || !newVersion.equals(appVersion)))) {
                // 强制更新，或（手动检查或最新版本号有变）且当前版本较低时更新
                EventBus.getDefault().post(new CheckUpdateEvent());
            } else {
                if (!isAuto) {// 手动检查更新时提示已是最新版本
                    ToastUtils.showToast(this, R.string.toast_update_already_latest_version, Toast.LENGTH_SHORT);
                }
            }
        }
        // The system will not restart this service after killing it, since each check needs only
        // its own intent.
        return START_NOT_STICKY;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; startUpdate starts the service with startService instead.
        return null;
    }

    /**
     * <p>启动检查更新服务
     *
     * @param context Context
     * @param isAuto  是否自动检测更新
     */
    public static void startUpdate(Context context, boolean isAuto) {
        Intent intent = new Intent(context, UpdateService.class);
        intent.putExtra(EXTRA_IS_AUTO, isAuto);
        context.startService(intent);
    }

}
