package com.elvalix.nurse.android.customer.order;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.elvalix.nurse.android.customer.AppTestCase;
import com.elvalix.nurse.android.customer.R;
import com.elvalix.nurse.android.customer.model.CommonResponseModel;
import com.elvalix.nurse.android.customer.model.OrderModel;
import com.elvalix.nurse.android.customer.model.UserModel;
import com.elvalix.nurse.android.customer.net.ApiClient;
import com.elvalix.nurse.android.customer.net.ApiService;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.robolectric.shadows.ShadowDialog;

/**
 * The moves the order tests share: a logged-in user with an address at the main frame, orders
 * made through the API as another screen would, dialogs and waits for answers.
 */
public abstract class OrderTestCase extends AppTestCase {

    /**
     * The user of the running test, set by login.
     */
    protected UserModel user;

    /**
     * Puts the PayTask result status back after each test, so a test that changed it does not pass
     * its outcome on.
     */
    @After
    public void unpaid() {
        PayTask.setResultStatus("6001");
    }

    /** Logs the user in, gives them a default address (if asked) and opens the main frame. */
    protected Activity openMain(String mobile, boolean withAddress) throws IOException {
        login(mobile, withAddress);
        return launch();
    }

    /** Starts the app past the guide: the main frame, its order list loaded for the user. */
    protected static Activity launch() {
        // The extra half second lets the order list load for the user.
        Activity main = openMain();
        advance(500);
        return main;
    }

    protected void login(String mobile, boolean withAddress) throws IOException {
        user = loginAs(mobile);
        if (withAddress) {
            // The forms show province, area, village and detail joined. That is the address text
            // the tests wait for.
            Map<String, Object> a = params("userId", user.getUserId(), "type", "1", "locationProvince", "北京市",
                    "locationCity", "北京市", "locationArea", "朝阳区", "locationAreaVillage", "望京",
                    "detailAddress", "1号楼", "locationLatitude", "39.99", "locationLongitude", "116.47");
            // An empty message means the save succeeded. Any refusal fails the test here.
            assertEquals("", api().saveAddress(user.getToken(), a).execute().body().getMsg());
        }
    }

    /** Makes an order of the type at the user's default address, as a create screen does. */
    protected String newOrder(String type) throws IOException {
        String addressId = api().getDefaultAddress(user.getToken(), params("userId", user.getUserId()))
                .execute().body().getData().getAddressId();
        // The service time is now in milliseconds, and the price is fixed. Type is the only thing
        // the tests vary.
        CommonResponseModel<OrderModel> r = api().preOrder(user.getToken(), params("userId", user.getUserId(),
                "ordersType", type, "addressId", addressId, "serviceTime", String.valueOf(System.currentTimeMillis()),
                "psychologicalPrice", "5000")).execute().body();
        assertEquals("", r.getMsg());
        return r.getData().getOrderId();
    }

    protected static ApiService api() {
        return ApiClient.getApiService();
    }

    /**
     * Takes key, value pairs. Keys must be Strings, an odd count throws, and a repeated key keeps
     * its last value.
     */
    protected static Map<String, Object> params(Object... keysAndValues) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    /** Taps a view of the dialog shown last. */
    protected static void tapDialog(int id) {
        click(dialog().findViewById(id));
    }

    protected static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Idles the main looper for half a second of real time, so that pending answers arrive. */
    protected static void letAnswersArrive() {
        // Half a second of real time, in nanoseconds.
        long end = System.nanoTime() + 500_000_000L;
        waitFor("answers", () -> System.nanoTime() > end);
    }

    /**
     * Lets the device clock run a second at a time until the condition holds. The app counts down
     * on its own clock and the backend replacement on the wall clock, which a test moves apart.
     */
    protected static void advanceUntil(String what, java.util.function.BooleanSupplier condition) {
        // At most 40 steps: forty device seconds, each followed by half a second of real time.
        // Past that, waitFor fails under the given name.
        for (int i = 0; i < 40 && !condition.getAsBoolean(); i++) {
            advance(1000);
            letAnswersArrive();
        }
        waitFor(what, condition);
    }

    /** Waits until the TextView shows the text. */
    protected static void waitText(Activity activity, int id, String expected) {
        waitFor(expected, () -> expected.equals(text(activity, id)));
    }

    /** Waits for the next screen the activity (or the app) starts, past permission requests. */
    protected static <T extends Activity> T started(Activity from) {
        waitFor("a started screen", () -> {
            Intent next;
            // Intents without a component, such as permission requests, are dropped so they do not
            // count as a started screen.
            while ((next = shadowOf(from).peekNextStartedActivity()) != null && next.getComponent() == null) {
                shadowOf(from).getNextStartedActivity();
            }
            // A start made through the application, as from a push receiver, also counts.
            return next != null || shadowOf(from.getApplication()).peekNextStartedActivity() != null;
        });
        return follow(from);
    }

    /** Switches the main frame to the order list tab. */
    protected static void openOrderTab(Activity main) {
        click(main, R.id.layout_order_list);
    }

    protected static boolean shown(Activity activity, int id) {
        return activity.findViewById(id).isShown();
    }

    /** The texts of the row that shows the aunt's age, joined. */
    protected static String ageRow(View root) {
        // The parent must be a ViewGroup holding only TextViews, or the casts throw.
        android.view.ViewGroup row = (android.view.ViewGroup) root.findViewById(R.id.tv_age).getParent();
        StringBuilder texts = new StringBuilder();
        for (int i = 0; i < row.getChildCount(); i++) {
            texts.append(((TextView) row.getChildAt(i)).getText());
        }
        return texts.toString();
    }

    protected static String textOf(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
