/*
 * Checks feedback opened from the main frame, and the complaint form reached from a finished
 * order's detail, against the test backend. Empty text is refused with a toast before any request.
 * An expired login keeps the form open, and a successful submit closes it. The complaint test
 * makes its order through the API and moves it forward on the backend before it opens the detail
 * screen.
 */
package com.elvalix.nurse.android.customer.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.elvalix.nurse.android.customer.R;
import com.elvalix.nurse.android.customer.core.AppPreferences;
import com.elvalix.nurse.android.customer.model.AddressModel;
import com.elvalix.nurse.android.customer.model.OrderModel;
import com.elvalix.nurse.android.customer.net.ApiClient;
import com.elvalix.nurse.android.customer.view.main.MainFrameActivity;
import com.elvalix.nurse.android.customer.view.order.OrderDetailActivity;
import com.elvalix.nurse.android.customer.view.user.FeedbackActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import backend.BackendServer;

import org.junit.Test;

/** Feedback and order complaint. */
public class FeedbackTest extends UserTestCase {

    @Test
    public void feedbackIsSubmitted() {
        MainFrameActivity main = openMy();
        click(main, R.id.layout_feedback);
        FeedbackActivity feedback = open(main, FeedbackActivity.class);
        assertEquals(string(R.string.page_title_feedback), text(feedback, R.id.tv_toolbar_title));

        type(feedback, R.id.et_content, "希望增加夜间服务");
        click(feedback, R.id.tv_submit);
        waitFor("submitted", feedback::isFinishing);
        assertEquals(string(R.string.toast_submit_feedback_success), toast());
    }

    @Test
    public void feedbackNeedsTextAndACurrentLogin() {
        MainFrameActivity main = openMy();
        click(main, R.id.layout_feedback);
        FeedbackActivity feedback = open(main, FeedbackActivity.class);
        click(feedback, R.id.tv_submit);
        assertEquals(string(R.string.toast_empty_feedback), toast());

        // After reset the backend no longer accepts the app's login. The submit gets the
        // expired-login toast, and the screen stays open.
        BackendServer.reset();
        type(feedback, R.id.et_content, "希望增加夜间服务");
        click(feedback, R.id.tv_submit);
        waitFor("expired", () -> "登录已过期，请重新登录".equals(toast()));
        assertFalse(feedback.isFinishing());
    }

    @Test
    public void finishedOrderIsComplainedAbout() {
        MainFrameActivity main = openMy();
        addAddress("建国路", "1号");
        // Makes an order as a create screen would. It lists the user's addresses, takes the first
        // one's id, and pre-orders type 3 at the current time with psychologicalPrice 5000.
        Map<String, Object> user = new HashMap<>();
        user.put("userId", AppPreferences.getInstance().getUserId());
        String token = AppPreferences.getInstance().getToken();
        List<?> addresses = (List<?>) call(ApiClient.getApiService().listMyAddress(token, user));
        Map<String, Object> order = new HashMap<>();
        order.put("ordersType", "3");
        order.put("serviceTime", String.valueOf(System.currentTimeMillis()));
        order.put("addressId", ((AddressModel) addresses.get(0)).getAddressId());
        order.put("psychologicalPrice", "5000");
        String orderId = ((OrderModel) call(ApiClient.getApiService().preOrder(token, order))).getOrderId();
        // The backend picks the order and marks it paid. The detail screen then offers the
        // complain menu.
        BackendServer.pickOrder(orderId);
        BackendServer.markPaid(orderId);

        OrderDetailActivity.launch(main, orderId);
        OrderDetailActivity detail = open(main, OrderDetailActivity.class);
        // The toolbar menu reads complain only after the detail has loaded, so this waits for the
        // load.
        waitFor("finished order", () -> string(R.string.menu_complain_order).equals(text(detail, R.id.tv_toolbar_menu)));
        click(detail, R.id.layout_toolbar_menu);
        FeedbackActivity complaint = open(detail, FeedbackActivity.class);
        assertEquals(string(R.string.page_title_complaint), text(complaint, R.id.tv_toolbar_title));
        // The complaint uses the feedback screen with its own title and its own empty-text toast.
        // A successful complaint shows the same toast as feedback.
        click(complaint, R.id.tv_submit);
        assertEquals(string(R.string.toast_empty_complaint), toast());

        type(complaint, R.id.et_content, "阿姨迟到了");
        click(complaint, R.id.tv_submit);
        waitFor("complained", complaint::isFinishing);
        assertEquals(string(R.string.toast_submit_feedback_success), toast());
        // Once the complaint is in, the detail reloads and shows its text. The toolbar menu text
        // is then empty, so the complain entry is gone.
        waitFor("detail reloaded", () -> detail.findViewById(R.id.layout_complaint).getVisibility() == View.VISIBLE);
        assertEquals("阿姨迟到了", text(detail, R.id.tv_complaint_content));
        assertTrue(text(detail, R.id.tv_toolbar_menu).isEmpty());
    }
}
