package com.elvalix.nurse.android.customer.aunt;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elvalix.nurse.android.customer.AppTestCase;
import com.elvalix.nurse.android.customer.R;
import com.elvalix.nurse.android.customer.core.AppPreferences;
import com.elvalix.nurse.android.customer.net.ApiClient;
import com.elvalix.nurse.android.customer.view.aunt.AuntDetailActivity;
import com.elvalix.nurse.android.customer.view.aunt.NsAuntActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The moves through the aunt screens that the aunt tests share. */
public abstract class AuntTestCase extends AppTestCase {

    private static final List<ActivityController<?>> opened = new ArrayList<>();

    /**
     * The network state is kept by the ApiClient singleton, so a test that turned it off is undone;
     * the screens a test opened are destroyed, so none stays subscribed to the next test's events.
     */
    @After
    public void cleanUp() {
        ApiClient.getInstance().resetNetworkType();
        for (int i = opened.size() - 1; i >= 0; i--) {
            ActivityController<?> controller = opened.get(i);
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        opened.clear();
    }

    /** As follow, but the screen is also destroyed at the end of the test (or by destroy). */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T open(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity was started by " + from.getClass().getSimpleName(), intent);
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
            opened.add(controller);
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** What the system does with a screen that finished. */
    protected static void destroy(Activity activity) {
        for (ActivityController<?> controller : opened) {
            if (controller.get() == activity) {
                controller.pause().stop().destroy();
            }
        }
    }

    /** A later open of the app: the main frame, once the home tab has its city. */
    protected static Activity openHome() {
        AppPreferences.getInstance().setFirstOpen(false);
        Activity main = launchApp();
        waitFor("home city", () -> AppPreferences.getInstance().getCachedCity() != null);
        return main;
    }

    /** Home, then the aunt list entry; returns once the first page is shown. */
    protected static NsAuntActivity openAuntList() {
        Activity main = openHome();
        tap(main.findViewById(R.id.layout_aunt_list));
        NsAuntActivity list = open(main);
        RecyclerView rv = list.findViewById(R.id.rv_aunt_list);
        waitFor("aunt list", () -> rv.getChildCount() > 0);
        return list;
    }

    /** From the aunt list, the row of the named aunt; returns once the detail is shown. */
    protected static AuntDetailActivity openDetail(String name) {
        NsAuntActivity list = openAuntList();
        tap(row(list.findViewById(R.id.rv_aunt_list), name));
        AuntDetailActivity detail = open(list);
        waitFor("detail of " + name, () -> name.equals(text(detail, R.id.tv_aunt)));
        return detail;
    }

    /** A user's tap; the looper then runs what the tap posted (ButterKnife re-enables clicks so). */
    protected static void tap(View view) {
        assertNotNull(view);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The shown row (child of the list) that has a text view with this text. */
    protected static View row(RecyclerView list, String text) {
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (hasText(list.getChildAt(i), text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    protected static boolean hasText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** A finger dragged down the refresh layout from near its top, then lifted. */
    protected static void pullDown(View layout) {
        drag(layout, 60, 760);
    }

    /** A finger dragged up the refresh layout from near its bottom, then lifted. */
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
        shadowOf(Looper.getMainLooper()).idle();
    }
}
