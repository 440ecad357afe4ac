package com.elvalix.nurse.android.customer.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.elvalix.nurse.android.customer.AppTestCase;
import com.elvalix.nurse.android.customer.R;
import com.elvalix.nurse.android.customer.core.AppPreferences;
import com.elvalix.nurse.android.customer.model.CommonResponseModel;
import com.elvalix.nurse.android.customer.net.ApiClient;
import com.elvalix.nurse.android.customer.view.main.MainFrameActivity;

import backend.BackendServer;

import org.junit.After;
import org.junit.BeforeClass;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Moves shared by the tests of the start, main frame, home, store and demand screens.
 */
public abstract class HomeAreaTestCase extends AppTestCase {

    /** Started before the first application, so its start-up config request reaches the backend. */
    @BeforeClass
    public static void startBackendEarly() {
        BackendServer.start();
    }

    /** The app caches the network state in a static; a test that went offline must not leak it. */
    @After
    public void restoreNetwork() {
        ApiClient.getInstance().resetNetworkType();
    }

    /** A later open (guide already entered): the launcher ends on the main frame, home tab loaded. */
    protected static MainFrameActivity openMain() {
        AppPreferences.getInstance().setFirstOpen(false);
        Activity opened = launchApp();
        assertEquals(MainFrameActivity.class, opened.getClass());
        MainFrameActivity main = (MainFrameActivity) opened;
        ViewPager banner = main.findViewById(R.id.vp_banner);
        waitFor("home data", () -> banner.getAdapter() != null && banner.getAdapter().getCount() > 0);
        // The home tab asked for the location permission; that request is not a screen of the app.
        while (nextStarted(main) != null) {
            continue;
        }
        return main;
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

    /** Drags the pull-to-refresh layout down far enough and lets go, as a user pulls to refresh. */
    protected static void pullDown(View layout) {
        // From the bottom edge, away from the banner pager (its scroll never ends without drawing).
        int y0 = layout.getHeight() - 10;
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, y0, 0));
        for (int y = y0 + 50; y <= y0 + 1400; y += 50) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, y0 + 1400, 0));
    }

    /** The pull-to-refresh header shows "加载中......" while refreshing. */
    protected static boolean refreshing(View layout) {
        TextView title = layout.findViewById(R.id.tv_pull_to_refresh_header_title);
        return "加载中......".equals(title.getText().toString());
    }

    protected static String latestToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Whether a toast with the string was shown (other tabs may toast at the same time). */
    protected static boolean toasted(int id) {
        return ShadowToast.showedToast(string(id));
    }

    protected static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** The next screen the activity asked for, without creating it. */
    protected static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Takes the device off the network, as the app sees it at its next request. */
    protected static void goOffline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        ApiClient.getInstance().resetNetworkType();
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
