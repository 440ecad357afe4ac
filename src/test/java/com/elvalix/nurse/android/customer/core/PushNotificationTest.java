/*
 * Logs in, places a temporary order through the API, opens the app and then delivers push
 * notifications through JPushInterface.sendNotification, checking which order screen each one
 * opens. The first test shows type 1 opening the progress screen and type 2 the detail, which
 * replaces it. The second marks the app's process as cached and checks three cases: a repeated
 * received push, an unknown type and an empty payload open nothing. A tapped push still reopens
 * the detail. push builds the JSON payload that points at the order placeTempOrder made.
 */
package com.elvalix.nurse.android.customer.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Process;

import com.elvalix.nurse.android.customer.R;
import com.elvalix.nurse.android.customer.model.UserModel;
import com.elvalix.nurse.android.customer.net.ApiClient;
import com.elvalix.nurse.android.customer.net.ApiService;
import com.elvalix.nurse.android.customer.view.order.OrderDetailActivity;
import com.elvalix.nurse.android.customer.view.order.OrderProgressActivity;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import cn.jpush.android.api.JPushInterface;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** A push notification opens the order progress (type 1) or the order detail. */
public class PushNotificationTest extends CoreTestCase {

    /**
     * RECEIVED stands for a notification arriving and OPENED for the user tapping it; the second
     * test relies on the difference.
     */
    private static final String RECEIVED = JPushInterface.ACTION_NOTIFICATION_RECEIVED;
    private static final String OPENED = JPushInterface.ACTION_NOTIFICATION_OPENED;

    @Test
    public void pushOfType1OpensTheOrderProgressAndOfType2TheOrderDetail() throws IOException {
        UserModel user = loginAs("13700000057");
        String orderId = placeTempOrder(user);
        Activity main = openApp();

        push(RECEIVED, "1", orderId);
        OrderProgressActivity progress = follow(main);
        // The screen shows the temp-start status once it has loaded the order from the backend.
        waitFor("the waiting order", () -> progress.getString(R.string.order_status_temp_start)
                .equals(text(progress, R.id.tv_order_status)));

        push(RECEIVED, "2", orderId);
        OrderDetailActivity detail = follow(main);
        waitFor("the order's address", () -> "北京市朝阳区望京街道阜通东大街6号".equals(text(detail, R.id.tv_service_address)));
        // Opening the detail finishes the progress screen, so the two order pages do not stack.
        assertTrue(progress.isFinishing());
    }

    @Test
    public void inTheBackgroundOnlyATapReopensThePageOnTopAndUnknownOrEmptyPushesOpenNothing() throws IOException {
        UserModel user = loginAs("13700000058");
        String orderId = placeTempOrder(user);
        Activity main = openApp();
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(
                RuntimeEnvironment.getApplication().getPackageName(), Process.myPid(), null);
        // IMPORTANCE_CACHED makes the app's only listed process look backgrounded to
        // ActivityManager checks.
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) main.getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(Collections.singletonList(process));

        push(RECEIVED, "2", orderId);
        Activity detail = follow(main);
        // With the detail for this order already on top, a second received push, an unknown type 3
        // and an empty payload all start nothing, which the null below checks.
        push(RECEIVED, "2", orderId);
        push(RECEIVED, "3", orderId);
        JPushInterface.sendNotification(main, RECEIVED, "");
        advance(100);
        assertNull(shadowOf(app()).getNextStartedActivity());

        // A tapped push starts the detail again and the earlier detail finishes.
        push(OPENED, "2", orderId);
        assertEquals(OrderDetailActivity.class, follow(main).getClass());
        assertTrue(detail.isFinishing());
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The push service delivers a notification about the order. */
    private static void push(String action, String type, String orderId) {
        // The payload always carries serviceType "1"; only the type and order id vary.
        assertTrue(JPushInterface.sendNotification(app(), action,
                "{\"type\":\"" + type + "\",\"serviceType\":\"1\",\"orderId\":\"" + orderId + "\"}"));
        advance(100);
    }

    /** Saves an address and places a temporary (type 1) order there, as the order screens do. */
    private static String placeTempOrder(UserModel user) throws IOException {
        // Uses the API with the user's token rather than the screens, so the order exists before
        // the app opens.
        ApiService api = ApiClient.getApiService();
        Map<String, Object> address = new HashMap<>();
        address.put("userId", user.getUserId());
        address.put("type", "1");
        address.put("locationProvince", "北京市");
        address.put("locationCity", "北京市");
        address.put("locationArea", "朝阳区");
        address.put("locationAreaVillage", "望京街道");
        address.put("detailAddress", "阜通东大街6号");
        address.put("locationLatitude", "39.99");
        address.put("locationLongitude", "116.48");
        assertTrue(api.saveAddress(user.getToken(), address).execute().body().isSucceed());
        Map<String, Object> mine = new HashMap<>();
        mine.put("userId", user.getUserId());
        // Takes the first listed address, which is the one just saved only while this user has no
        // other.
        String addressId = api.listMyAddress(user.getToken(), mine).execute().body().getData().get(0).getAddressId();

        Map<String, Object> order = new HashMap<>();
        order.put("userId", user.getUserId());
        order.put("ordersType", "1");
        order.put("addressId", addressId);
        // One hour after now, so the service time lies in the future.
        order.put("serviceTime", String.valueOf(System.currentTimeMillis() + 3600000L));
        return api.preOrder(user.getToken(), order).execute().body().getData().getOrderId();
    }
}
