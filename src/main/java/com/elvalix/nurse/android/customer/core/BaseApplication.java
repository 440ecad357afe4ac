/*
 * Runs a fixed startup sequence when the process starts: preferences, push, map SDK, share
 * platforms, a system config request and server time sync. Preferences must come first, because
 * initPush and the config callback both call AppPreferences.getInstance, which throws before init.
 * The config request is sent asynchronously with Retrofit's enqueue, and a successful body
 * overwrites the stored system config, while a failure is only logged. The push alias result comes
 * back through PushAliasCallback into onAliasResult.
 */
package com.elvalix.nurse.android.customer.core;

import android.app.Application;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.baidu.mapapi.SDKInitializer;
import com.elvalix.nurse.android.customer.model.CommonResponseModel;
import com.elvalix.nurse.android.customer.model.SysConfigModel;
import com.elvalix.nurse.android.customer.net.ApiClient;
import com.elvalix.nurse.android.customer.util.AppUtils;
import com.elvalix.nurse.android.customer.util.ServerTimeSync;
import com.elvalix.nurse.android.customer.util.ShareHelper;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BaseApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        initAll();
    }


    /**
     * The order matters: initPreferences must precede every step that reads AppPreferences.
     */
    private void initAll() {
        initPreferences();
        initPush();
        initMap();
        initShare();
        loadSysConfig();
        syncServerTime();
    }


    /* 初始化偏好设置 */
    private void initPreferences() {
        AppPreferences.init(this, getPackageName());
    }


    /* 初始化推送模块 */
    private void initPush() {
        // JPush is initialised on every start. If push is disabled it is stopped. If push is
        // enabled and a user is logged in, it is resumed and the stored alias is set. If push is
        // enabled but nobody is logged in, neither call is made.
        JPushInterface.setDebugMode(false);

        JPushInterface.init(this);

        if (!AppPreferences.getInstance().isPushEnabled()) {
            JPushInterface.stopPush(this);
        } else if (AppPreferences.getInstance().isLoggedIn()) {
            JPushInterface.resumePush(this);
            JPushInterface.setAlias(this, AppPreferences.getInstance().getPushAlias(), PushAliasCallback.getInstance());
        }
    }


    /* 设置推送别名的结果回调 */
    static void onAliasResult(int code, String alias, Set tags) {
        Log.i(AppConstants.LOG_TAG, code == 0 ? "推送别名设置成功！" : "推送别名设置失败！");
    }


    /* 初始化地图模块 */
    private void initMap() {
        SDKInitializer.initialize(getApplicationContext());
    }


    private void initShare() {
        ShareHelper.initPlatforms(this);
    }


    /* 加载系统配置 */
    private void loadSysConfig() {
        // The request is only sent when the network is available; otherwise the config saved by an
        // earlier run stays in place.
        if (ApiClient.getInstance().isNetworkAvailable(this)) {
            Map<String, Object> paramMap = new HashMap<>();
            paramMap.put("identifier", AppConstants.USER_IDENTIFIER);
            // The version code is sent as a string, and the parameter map goes through
            // ApiClient.removeNullValues before the call.
            paramMap.put("versionNum", String.valueOf(AppUtils.getVersionCode(this)));
            ApiClient.getApiService().getSystemConfiguration(ApiClient.removeNullValues(paramMap)).enqueue(
                    new Callback<CommonResponseModel<SysConfigModel>>() {
                        @Override
                        public void onResponse(Call<CommonResponseModel<SysConfigModel>> call, Response<CommonResponseModel<SysConfigModel>> response) {
                            CommonResponseModel<SysConfigModel> responseModel = response.body();
                            // Retrofit gives a null body for an unsuccessful HTTP response, so the
                            // config is saved only when a body exists and reports success.
                            if (responseModel != null && responseModel.isSucceed()) {
                                AppPreferences.getInstance().saveSysConfig(responseModel.getData());
                            }
                        }

                        @Override
                        public void onFailure(Call<CommonResponseModel<SysConfigModel>> call, Throwable t) {
                            // A network or parse failure is only logged; the previously stored
                            // config is kept.
                            Log.e(AppConstants.LOG_TAG, "获取系统配置失败");
                        }
                    }
            );
        }
    }


    private void syncServerTime() {
        ServerTimeSync.syncServerTime(this);
    }

}
