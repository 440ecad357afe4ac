/*
 * Builds the app's single Retrofit stack and hands out one shared ApiService proxy, along with
 * helpers for connectivity, the device IPv4 address and request maps. getInstance lazily creates
 * the singleton. Its constructor stores a Retrofit into the static retrofit field, configured with
 * an OkHttp client (basic logging, 5-second timeouts), a composite converter that picks JSON or
 * XML per service method, and a main-thread callback executor. getApiService builds the proxy from
 * that field once and caches it. Connectivity is cached in networkType, which isNetworkAvailable
 * clears and refills on every call.
 */
package com.elvalix.nurse.android.customer.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.PropertyAccessor;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.jackson.JacksonConverterFactory;
import retrofit2.converter.simplexml.SimpleXmlConverterFactory;

public class ApiClient {
    /**
     * Volatile so the double-checked lock in getInstance hands other threads a fully constructed
     * object.
     */
    private static volatile ApiClient instance;
    private static Retrofit retrofit;
    private static ApiService apiService;

    /**
     * The unlocked null test skips the monitor once the instance exists; the second test inside
     * the lock keeps two racing first callers from both constructing it.
     */
    public static ApiClient getInstance() {
        if (instance == null) {
            synchronized (ApiClient.class) {
                if (instance == null) {
                    instance = new ApiClient();
                }
            }
        }
        return instance;
    }

    /**
     * The first call forces getInstance, which fills the static retrofit field, then creates the
     * proxy; later calls return the cached proxy.
     */
    public static ApiService getApiService() {
        if (apiService == null) {
            apiService = getInstance().getRetrofit().create(ApiService.class);
        }
        return apiService;
    }

    private ApiClient() {
        OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
                .addInterceptor(new HttpLoggingInterceptor()
                        .setLevel(HttpLoggingInterceptor.Level.BASIC))
                .connectTimeout(5000L, TimeUnit.MILLISECONDS)
                .readTimeout(5000L, TimeUnit.MILLISECONDS)
                .build();
        // Field visibility ANY lets Jackson bind model fields directly, whatever their access
        // modifier. With unknown properties not failing, extra keys in server JSON are skipped
        // instead of throwing.
        ObjectMapper mapper = new ObjectMapper()
                .setVisibility(PropertyAccessor.FIELD, JsonAutoDetect.Visibility.ANY);
        mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        // The base URL only applies to relative paths; each ApiService path is a full URL from
        // ApiUrls, which Retrofit uses in its place.
        retrofit = new Retrofit.Builder()
                .addConverterFactory(new ConverterFactories.CompositeConverterFactory(JacksonConverterFactory.create(mapper),
                        SimpleXmlConverterFactory.create()))
                .baseUrl("https://www.homecare.example/")
                // Callbacks run on the main thread, as Retrofit does by itself only when it sees a
                // Dalvik VM (not so under Robolectric); the callers touch views in them.
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .client(okHttpClient).build();
        // Starting at 3 (undetermined) makes the first refreshNetworkType call query the system
        // rather than report no network.
        networkType = 3;
    }

    // 0: no network, 1: wifi, 2: mobile, 3: not yet determined
    private int networkType;

    private Retrofit getRetrofit() {
        return retrofit;
    }

    /**
     * Resetting first makes every call read the live connection instead of the cached value.
     */
    public boolean isNetworkAvailable(Context context) {
        resetNetworkType();
        return refreshNetworkType(context) != 0;
    }

    /**
     * Asks ConnectivityManager only while the value is 3, and caches the answer until
     * resetNetworkType. No active network gives 0; an available mobile or wifi network gives 2 or
     * 1, an unavailable one 0. Any other connection type leaves 3, which isNetworkAvailable counts
     * as available.
     */
    private int refreshNetworkType(Context context) {
        if (networkType == 3) {
            ConnectivityManager conMan = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = conMan.getActiveNetworkInfo();
            if (networkInfo == null) {
                networkType = 0;
            } else {
                int nType = networkInfo.getType();
                if (ConnectivityManager.TYPE_MOBILE == nType) {
                    if (networkInfo.isAvailable()) {
                        networkType = 2;
                    } else {
                        networkType = 0;
                    }
                } else if (ConnectivityManager.TYPE_WIFI == nType) {
                    if (networkInfo.isAvailable()) {
                        networkType = 1;
                    } else {
                        networkType = 0;
                    }
                }
            }
        }
        return networkType;
    }

    public void resetNetworkType() {
        networkType = 3;
    }

    /**
     * Each IPv4 address found overwrites the last one, so the result is the final IPv4 address in
     * enumeration order. It is the empty string if none exists or the enumeration throws.
     */
    public static String getLocalIpAddress() {
        String ipAddress = "";
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
                 en.hasMoreElements(); ) {
                NetworkInterface networkInterface = en.nextElement();
                for (InterfaceAddress interfaceAddress : networkInterface.getInterfaceAddresses()) {
                    InetAddress inetAddress = interfaceAddress.getAddress();
                    if (inetAddress != null && inetAddress instanceof Inet4Address) {
                        ipAddress = inetAddress.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            Log.e("nurse.android.customer", "get local ip address error: " + e.getMessage());
        }
        return ipAddress;
    }

    /**
     * 去除参数中的null项
     */
    public static Map<String, Object> removeNullValues(Map<String, Object> oldParas) {
        // Null in gives null out; otherwise a new map is built and the input is left unchanged.
        if (oldParas == null) {
            return null;
        }

        Map<String, Object> newParas = new HashMap<>();
        Set<Map.Entry<String, Object>> oldSet = oldParas.entrySet();
        for (Map.Entry<String, Object> entry : oldSet) {
            String key = entry.getKey();
            Object value = entry.getValue();
            if (value != null) {
                newParas.put(key, value);
            }
        }
        return newParas;
    }
}
