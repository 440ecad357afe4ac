package com.elvalix.nurse.android.customer.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.elvalix.nurse.android.customer.AppTestCase;
import com.elvalix.nurse.android.customer.R;
import com.elvalix.nurse.android.customer.core.AppPreferences;
import com.elvalix.nurse.android.customer.model.CommonResponseModel;
import com.elvalix.nurse.android.customer.net.ApiClient;
import com.elvalix.nurse.android.customer.view.main.MainFrameActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Moves shared by the tests of the login, my tab, settings, invitation, address and coupon screens.
 */
public abstract class UserTestCase extends AppTestCase {

    protected static final String MOBILE = "13800000001";

    /** Started before the first application, so its start-up config request reaches the backend. */
    @BeforeClass
    public static void startBackendEarly() {
        BackendServer.start();
    }

    /** Screens of earlier tests stay registered on the shared bus; they stop hearing it. */
    @Before
    @SuppressWarnings("unchecked")
    public void quietBus() throws ReflectiveOperationException {
        java.lang.reflect.Field field = EventBus.class.getDeclaredField("typesBySubscriber");
        field.setAccessible(true);
        for (Object subscriber : new ArrayList<>(((Map<Object, ?>) field.get(EventBus.getDefault())).keySet())) {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    /**
     * Answers still on their way belong to this test (they would reach screens of the next one, which
     * keeps the main looper and the bus), so they land first.
     */
    @After
    public void settle() {
        for (int i = 0; i < 15; i++) {
            advance(20);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        BackendServer.start();
        ApiClient.getInstance().resetNetworkType();
    }

    /** A later open (guide already entered): the launcher ends on the main frame. */
    protected static MainFrameActivity openMain() {
        AppPreferences.getInstance().setFirstOpen(false);
        return (MainFrameActivity) launchApp();
    }

    /** Logs MOBILE in, opens the app and taps the my tab; its user info has been loaded. */
    protected static MainFrameActivity openMy() {
        loginAs(MOBILE);
        MainFrameActivity main = openMain();
        click(main, R.id.layout_my);
        assertEquals(2, ((android.support.v4.view.ViewPager) main.findViewById(R.id.vp_content)).getCurrentItem());
        return main;
    }

    /** Creates and resumes the screen of that type that {@code from} started last (other starts are skipped). */
    protected static <T extends Activity> T open(Activity from, Class<T> type) {
        for (Intent intent; (intent = shadowOf(from).getNextStartedActivity()) != null; ) {
            if (intent.getComponent() != null && type.getName().equals(intent.getComponent().getClassName())) {
                return Robolectric.buildActivity(type, intent).setup().get();
            }
        }
        throw new AssertionError(from.getClass().getSimpleName() + " started no " + type.getSimpleName());
    }

    /** Taps the view and lets the main looper run (ButterKnife re-enables clicks on the next frame). */
    protected static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Drags the pull-to-refresh layout down far enough and lets go, as a user pulls to refresh. */
    protected static void pullDown(View layout) {
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        for (int y = 150; y <= 1500; y += 50) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 1500, 0));
    }

    /** The pull-to-refresh header shows "加载中......" while refreshing. */
    protected static boolean refreshing(View layout) {
        return "加载中......".equals(((android.widget.TextView) layout.findViewById(R.id.tv_pull_to_refresh_header_title)).getText().toString());
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** Takes the device off the network (null) or back on it, as the app sees it at its next request. */
    protected static void setNetwork(NetworkInfo network) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(network);
        ApiClient.getInstance().resetNetworkType();
    }

    protected static NetworkInfo goOffline() {
        NetworkInfo network = ((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        setNetwork(null);
        return network;
    }

    /** Points the HTTP proxy at a closed port and drops open connections, so requests fail in transport. */
    protected static void breakConnection() {
        System.setProperty("http.proxyPort", "1");
        try {
            java.lang.reflect.Field field = ApiClient.class.getDeclaredField("retrofit");
            field.setAccessible(true);
            ((okhttp3.OkHttpClient) ((retrofit2.Retrofit) field.get(null)).callFactory()).connectionPool().evictAll();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Calls the backend as the app does, for data a test needs before it starts; returns the data. */
    protected static Object call(retrofit2.Call<? extends CommonResponseModel> call) {
        try {
            CommonResponseModel body = call.execute().body();
            assertTrue("request failed", body != null && body.isSucceed());
            return body.getData();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Saves a new address of the logged-in user in Beijing's Chaoyang district. */
    protected static void addAddress(String village, String detail) {
        Map<String, Object> a = new HashMap<>();
        a.put("locationProvince", "北京市");
        a.put("locationCity", "北京市");
        a.put("locationArea", "朝阳区");
        a.put("locationAreaVillage", village);
        a.put("detailAddress", detail);
        a.put("type", "1");
        call(ApiClient.getApiService().saveAddress(AppPreferences.getInstance().getToken(), a));
    }
}
