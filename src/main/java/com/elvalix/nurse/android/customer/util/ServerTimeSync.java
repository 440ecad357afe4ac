package com.elvalix.nurse.android.customer.util;

import android.content.Context;
import android.util.Log;

import com.elvalix.nurse.android.customer.core.AppConstants;
import com.elvalix.nurse.android.customer.core.AppPreferences;
import com.elvalix.nurse.android.customer.model.CommonResponseModel;
import com.elvalix.nurse.android.customer.model.ServerTimeModel;
import com.elvalix.nurse.android.customer.net.ApiClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 服务器时间同步: 保存服务器与本地时间差, 供 currentServerTime 使用。
 */
public class ServerTimeSync {

    private ServerTimeSync() {
    }

    /**
     * 请求服务器时间并保存时间差。systemTime 为毫秒时间戳字符串; 无网络、请求失败或时间不是数字时,
     * 保留上次保存的时间差。
     */
    public static void syncServerTime(Context context) {
        if (!ApiClient.getInstance().isNetworkAvailable(context)) {
            return;
        }
        // Callbacks arrive later, so currentServerTime keeps using the previous offset until the
        // response is handled.
        ApiClient.getApiService().obtainSystemTime().enqueue(new Callback<CommonResponseModel<ServerTimeModel>>() {
            @Override
            public void onResponse(Call<CommonResponseModel<ServerTimeModel>> call, Response<CommonResponseModel<ServerTimeModel>> response) {
                CommonResponseModel<ServerTimeModel> responseModel = response.body();
                // An unsuccessful response or missing data leaves the stored offset untouched, the
                // same as a failure.
                if (responseModel != null && responseModel.isSucceed() && responseModel.getData() != null
                        && StringUtils.isNotEmpty(responseModel.getData().getSystemTime())) {
                    try {
                        // e.g. server time 1000500 read when local time is 1000000 stores an
                        // offset of 500.
                        long serverTime = Long.parseLong(responseModel.getData().getSystemTime().trim());
                        // Local time is taken on arrival, so the request's travel time ends up
                        // inside the offset.
                        AppPreferences.getInstance().setServerTimeOffset(serverTime - System.currentTimeMillis());
                    } catch (NumberFormatException e) {
                        Log.e(AppConstants.LOG_TAG, "服务器时间格式错误");
                    }
                }
            }

            @Override
            public void onFailure(Call<CommonResponseModel<ServerTimeModel>> call, Throwable t) {
                Log.e(AppConstants.LOG_TAG, "获取服务器时间失败");
            }
        });
    }

    /* 当前的服务器时间(毫秒) = 本地时间 + 时间差 */
    public static long currentServerTime() {
        return System.currentTimeMillis() + AppPreferences.getInstance().getServerTimeOffset();
    }

}
