package com.elvalix.nurse.android.customer;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.elvalix.nurse.android.customer.core.AppPreferences;
import com.elvalix.nurse.android.customer.model.CommonResponseModel;
import com.elvalix.nurse.android.customer.model.UserModel;
import com.elvalix.nurse.android.customer.net.ApiClient;
import com.elvalix.nurse.android.customer.util.AppManager;
import com.elvalix.nurse.android.customer.view.main.MainFrameActivity;
import com.elvalix.nurse.android.customer.view.splash.SplashActivity;

import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import backend.BackendServer;
import butterknife.internal.DebouncingOnClickListener;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * Base of the job tests: a fresh backend replacement for each test, and the moves a user makes
 * through the app (start from the launcher, follow a started screen, wait for an answer, tap,
 * type, pull to refresh, go offline).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    /** Started before the first application, so its start-up config request reaches the backend. */
    @BeforeClass
    public static void startBackendEarly() {
        BackendServer.start();
    }

    @Before
    public void startBackend() {
        BackendServer.start();
        BackendServer.reset();
    }

    /**
     * Each test is a new process to the app: activities of earlier tests, which Robolectric never
     * destroys, are neither on the app's activity stack nor subscribed to its events; and
     * ButterKnife, which ignores clicks until a runnable it posts has run, lets clicks through.
     */
    @Before
    public void freshProcess() {
        ReflectionHelpers.setStaticField(AppManager.class, "instance", null);
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    }

    /**
     * Answers still on their way belong to this test: they land now, not on the next test's
     * screens and preferences. The HTTP proxy points at the backend again (a test may have broken
     * the connection), so the next application's start-up config request reaches it.
     */
    @After
    public void settle() {
        Retrofit retrofit = ReflectionHelpers.getStaticField(ApiClient.class, "retrofit");
        if (retrofit != null) {
            Dispatcher dispatcher = ((OkHttpClient) retrofit.callFactory()).dispatcher();
            waitFor("answers in flight", () -> dispatcher.runningCallsCount() == 0);
        }
        shadowOf(Looper.getMainLooper()).idle();
        BackendServer.start();
        Logger.getLogger("").removeHandler(httpLogHandler);
    }

    private final List<String> httpLog = new CopyOnWriteArrayList<>();

    private final Handler httpLogHandler = new Handler() {
        @Override
        public void publish(LogRecord record) {
            if (record.getMessage() != null) {
                httpLog.add(record.getMessage());
            }
        }

        @Override
        public void flush() {
        }

        @Override
        public void close() {
        }
    };

    /** What the app's HTTP log prints from now on, until the test ends. */
    protected List<String> httpLog() {
        Logger.getLogger("").addHandler(httpLogHandler);
        return httpLog;
    }

    /** Runs the main looper until the condition holds; network answers arrive from other threads. */
    protected static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        fail("timed out waiting for " + what);
    }

    /** Lets the main looper's clock run, as time passing on the device would. */
    protected static void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Starts the launcher activity and lets the splash run its 3 seconds; returns what it opened. */
    protected static Activity launchApp() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        advance(3000);
        return follow(splash);
    }

    /** A later open (guide already entered): the launcher ends on the main frame. */
    protected static MainFrameActivity openMain() {
        AppPreferences.getInstance().setFirstOpen(false);
        return (MainFrameActivity) launchApp();
    }

    /** A later open, once the home tab has loaded its data and city. */
    protected static MainFrameActivity openHome() {
        MainFrameActivity main = openMain();
        ViewPager banner = main.findViewById(R.id.vp_banner);
        waitFor("home data", () -> banner.getAdapter() != null && banner.getAdapter().getCount() > 0
                && AppPreferences.getInstance().getCachedCity() != null);
        // The home tab asked for the location permission; that request is not a screen of the app.
        while (nextStarted(main) != null) {
            continue;
        }
        return main;
    }

    /** Creates and resumes the activity that {@code from} started last, as the system would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T follow(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            intent = shadowOf(from.getApplication()).getNextStartedActivity();
        }
        assertNotNull("no activity was started by " + from.getClass().getSimpleName(), intent);
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Logs a user in at the backend replacement and stores them as the app's login does. */
    protected static UserModel loginAs(String mobile) {
        Map<String, Object> data = BackendServer.loginUser(mobile);
        UserModel user = new UserModel();
        user.setUserId(String.valueOf(data.get("userId")));
        user.setNickName(String.valueOf(data.get("nickName")));
        user.setMobile(String.valueOf(data.get("mobile")));
        user.setPushAlias(String.valueOf(data.get("pushAlias")));
        user.setToken(String.valueOf(data.get("token")));
        AppPreferences.getInstance().saveUser(user);
        return user;
    }

    /** Text of a TextView found by id in the activity. */
    protected static String text(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull("no view " + id, view);
        return ((TextView) view).getText().toString();
    }

    /** The next screen the activity asked for, without creating it. */
    protected static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Taps the view and lets the main looper run (ButterKnife re-enables clicks on the next frame). */
    protected static void click(View view) {
        assertTrue("not shown: " + view, view.isShown() || view.getWindowToken() == null);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    /** A tab of the bottom bar (fragment_home reuses the id layout_home, so go from the tab icon). */
    protected static View tab(Activity main, int iconId) {
        return (View) main.findViewById(iconId).getParent().getParent();
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Drags the pull-to-refresh layout down far enough and lets go, as a user pulls to refresh. */
    protected static void pullDown(View layout) {
        // From the bottom edge, away from the banner pager (its scroll never ends without drawing).
        drag(layout, layout.getHeight() - 10, layout.getHeight() + 1390);
    }

    /** Drags the pull-to-refresh layout up from near its bottom and lets go, as a user loads more. */
    protected static void pullUp(View layout) {
        drag(layout, layout.getHeight() - 20, layout.getHeight() - 720);
    }

    private static void drag(View layout, int fromY, int toY) {
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100,
                    fromY + (toY - fromY) * i / 10f, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 100, toY, 0));
    }

    /** The pull-to-refresh header shows "加载中......" while refreshing. */
    protected static boolean refreshing(View layout) {
        TextView title = layout.findViewById(R.id.tv_pull_to_refresh_header_title);
        return "加载中......".equals(title.getText().toString());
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
    }

    /** Takes the device off the network; returns the network it was on. */
    protected static NetworkInfo goOffline() {
        NetworkInfo network = ((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        setNetwork(null);
        return network;
    }

    /** The app's HTTP client. */
    protected static OkHttpClient http() {
        Retrofit retrofit = ReflectionHelpers.getStaticField(ApiClient.class, "retrofit");
        return (OkHttpClient) retrofit.callFactory();
    }

    /** Requests from now on fail in transport (the proxies are a closed port) until BackendServer.start. */
    protected static void breakConnection() {
        System.setProperty("http.proxyPort", "1");
        System.setProperty("https.proxyPort", "1");
        http().connectionPool().evictAll();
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
}
