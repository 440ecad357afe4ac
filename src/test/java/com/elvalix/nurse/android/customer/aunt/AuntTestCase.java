package com.elvalix.nurse.android.customer.aunt;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elvalix.nurse.android.customer.AppTestCase;
import com.elvalix.nurse.android.customer.R;
import com.elvalix.nurse.android.customer.view.aunt.AuntDetailActivity;
import com.elvalix.nurse.android.customer.view.aunt.NsAuntActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import backend.BackendServer;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/** The moves through the aunt screens that the aunt tests share. */
public abstract class AuntTestCase extends AppTestCase {

    /**
     * Static because open and destroy are static; it holds every screen opened through open during
     * the running test, and cleanUp empties it after each test.
     */
    private static final List<ActivityController<?>> opened = new ArrayList<>();

    /** The screens a test opened are destroyed, as the system does with screens that went. */
    @After
    public void cleanUp() {
        // Walks backwards so the screen opened last is destroyed first, as a back stack unwinds.
        for (int i = opened.size() - 1; i >= 0; i--) {
            ActivityController<?> controller = opened.get(i);
            // Screens already taken down by destroy are skipped, so no controller runs its
            // lifecycle a second time.
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        // Cleared so the next test never touches controllers of screens from this one.
        opened.clear();
    }

    /** As follow, but the screen is also destroyed at the end of the test (or by destroy). */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T open(Activity from) {
        // Consumes the started intent, so a second open for the same start fails here.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity was started by " + from.getClass().getSimpleName(), intent);
        try {
            // The class comes from the intent's component, so this only works for explicit
            // intents.
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            // The intent is passed on so the screen sees the extras its caller put in.
            ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
            opened.add(controller);
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** What the system does with a screen that finished. */
    protected static void destroy(Activity activity) {
        // The controller stays in the list; cleanUp's isDestroyed check skips it afterwards.
        for (ActivityController<?> controller : opened) {
            if (controller.get() == activity) {
                controller.pause().stop().destroy();
            }
        }
    }

    /** Home, then the aunt list entry; returns once the first page is shown. */
    protected static NsAuntActivity openAuntList() {
        Activity main = openHome();
        click(main, R.id.layout_aunt_list);
        NsAuntActivity list = open(main);
        RecyclerView rv = list.findViewById(R.id.rv_aunt_list);
        // Rows only appear once the first page's answer has been bound, so any child means it
        // arrived.
        waitFor("aunt list", () -> rv.getChildCount() > 0);
        return list;
    }

    /** From the aunt list, the row of the named aunt; returns once the detail is shown. */
    protected static AuntDetailActivity openDetail(String name) {
        NsAuntActivity list = openAuntList();
        click(row(list.findViewById(R.id.rv_aunt_list), name));
        AuntDetailActivity detail = open(list);
        waitFor("detail of " + name, () -> name.equals(text(detail, R.id.tv_aunt)));
        return detail;
    }

    /** Waits until the requests in flight have ended, while their answers wait on the main looper. */
    protected static void answersWaiting() throws InterruptedException {
        // Gives up silently after 500 × 20 ms = 10 s. The main looper is not idled here, so the
        // answers' callbacks have not run when this returns.
        for (int i = 0; i < 500 && http().dispatcher().runningCallsCount() > 0; i++) {
            Thread.sleep(20);
        }
    }

    /** The backend's data of that key, as it answers it until its next reset. */
    @SuppressWarnings("unchecked")
    protected static List<Map<String, Object>> seed(String key) {
        // Read by reflection from the field named "seed"; renaming that field breaks this.
        return (List<Map<String, Object>>) ((Map<String, Object>) ReflectionHelpers.getField(BackendServer.start(), "seed")).get(key);
    }

    /** The shown row (child of the list) that has a text view with this text. */
    protected static View row(RecyclerView list, String text) {
        // Idles first so pending binds and layouts have made their rows; only laid-out rows are
        // searched, so an off-screen row is not found.
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (hasText(list.getChildAt(i), text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    protected static boolean hasText(View view, String text) {
        // Exact match, not a substring; contentEquals also accepts styled text.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        // Depth first through every nested view group.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
