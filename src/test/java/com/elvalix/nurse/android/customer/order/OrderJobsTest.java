/*
 * Drives every order screen of the app end to end, one test per flow, each starting from the
 * screen a user reaches it from. Each test first builds the orders it needs through the API and
 * the BackendServer helpers that pick, pay or re-staff an order. It then walks the screens with
 * the shared UI helpers (launch, click, started, waitFor, advance) and reads the result back with
 * order(). Each test logs in with its own phone number. The row counts the tests wait for assume
 * the list holds only that test's orders, newest first.
 */
package com.elvalix.nurse.android.customer.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.elvalix.nurse.android.customer.R;
import com.elvalix.nurse.android.customer.model.OrderModel;
import com.elvalix.nurse.android.customer.net.ApiUrls;
import com.elvalix.nurse.android.customer.view.aunt.AuntDetailActivity;
import com.elvalix.nurse.android.customer.view.order.ChangeHistoryActivity;
import com.elvalix.nurse.android.customer.view.order.CreateFixedOrderActivity;
import com.elvalix.nurse.android.customer.view.order.CreateTempOrderActivity;
import com.elvalix.nurse.android.customer.view.order.OrderDetailActivity;
import com.elvalix.nurse.android.customer.view.order.OrderEvaluateActivity;
import com.elvalix.nurse.android.customer.view.order.OrderPaymentActivity;
import com.elvalix.nurse.android.customer.view.order.OrderPaymentResultActivity;
import com.elvalix.nurse.android.customer.view.order.OrderProgressActivity;
import com.elvalix.nurse.android.customer.widget.CustomTextCheckBoxGroup;

import java.io.IOException;
import java.net.URL;

import backend.BackendServer;

import org.junit.Test;

/** One run of each order flow through the app, from the screen a user reaches it from. */
public class OrderJobsTest extends OrderTestCase {

    /**
     * Fetches the server's current copy of an order with the logged-in user's token, so a test can
     * compare screens with stored data. The call runs synchronously, and an I/O failure surfaces
     * as IOException and fails the test.
     */
    private OrderModel order(String orderId) throws IOException {
        return api().obtainOrderDetail(user.getToken(), params("orderId", orderId)).execute().body().getData();
    }

    /** Opens the order tab and waits for the rows. */
    private RecyclerView orderList(Activity main, int rows) {
        // Shows the order tab; the list below only loads once the tab is opened.
        openOrderTab(main);
        RecyclerView list = main.findViewById(R.id.rv_order_list);
        // Waits for an exact count, so a caller passing the wrong number of orders times out here
        // rather than reading a half-filled list.
        waitFor(rows + " rows", () -> list.getAdapter().getItemCount() == rows);
        // Gives the list time to lay out its rows; getChildAt would otherwise return null for rows
        // the adapter already counts.
        advance(100);
        return list;
    }

    private Activity openDetailFromList(Activity main, int rows, int row) {
        // getChildAt takes a position among the laid-out children, so row must be one that is on
        // screen.
        click(orderList(main, rows).getChildAt(row));
        Activity detail = started(main);
        // An empty order number means the detail request has not answered yet; waiting on it keeps
        // later reads off placeholder text.
        waitFor("detail", () -> text(detail, R.id.tv_order_sn).length() > 0);
        return detail;
    }

    @Test
    public void orderListPagesAndOpensPayAndEvaluate() throws IOException {
        // Eight cancelled orders plus the two below make ten, two more than the eight rows the
        // first page is waited for.
        login("13800000044", true);
        for (int i = 0; i < 8; i++) {
            api().cancelOrder(user.getToken(), params("userId", user.getUserId(), "orderId", newOrder("1"),
                    "cancelReason", "不需要了")).execute();
        }
        // Created after the cancelled ones, this order and the finished one sort to the top:
        // finished in row 0, picked in row 1.
        String picked = newOrder("1");
        BackendServer.pickOrder(picked);
        String finished = newOrder("3");
        BackendServer.pickOrder(finished);
        BackendServer.markPaid(finished);

        Activity main = launch();
        RecyclerView list = orderList(main, 8);
        View first = list.getChildAt(0), second = list.getChildAt(1);
        assertEquals("住家保姆 已完成", textOf(first, R.id.tv_service_type) + " " + textOf(first, R.id.tv_order_status));
        assertTrue(first.findViewById(R.id.tv_evaluation).isShown());
        assertEquals("已接单，待支付", textOf(second, R.id.tv_order_status));
        assertTrue(second.findViewById(R.id.tv_pay).isShown());

        // Scrolling to the last loaded row before pulling up is what lets the pull load the next
        // page, taking the count from 8 to 10.
        list.scrollToPosition(7);
        advance(100);
        pullUp(main.findViewById(R.id.layout_order_list));
        waitFor("the second page", () -> list.getAdapter().getItemCount() == 10);

        // Uses the row views captured before the scroll to reach the pay and evaluate buttons of
        // the two newest orders.
        click(second.findViewById(R.id.tv_pay));
        Activity pay = started(main);
        assertTrue(pay instanceof OrderPaymentActivity);
        // The payment screen must show the number of the picked order, not the finished one from
        // row 0.
        waitText(pay, R.id.tv_order_sn, order(picked).getOrderInfo().getOrderSN());
        click(first.findViewById(R.id.tv_evaluation));
        Activity evaluate = started(main);
        assertTrue(evaluate instanceof OrderEvaluateActivity);
        assertTrue(shown(evaluate, R.id.tv_evaluation));
    }

    @Test
    public void orderDetailShowsTheOrder() throws IOException {
        login("13800000045", true);
        String orderId = newOrder("1");
        BackendServer.pickOrder(orderId);
        Activity main = launch();
        Activity detail = openDetailFromList(main, 1, 0);

        OrderModel order = order(orderId);
        assertEquals("临时钟点工", text(detail, R.id.tv_service_type));
        assertEquals("已接单，待支付", text(detail, R.id.tv_order_status));
        assertEquals(order.getAunt().getName(), text(detail, R.id.tv_aunt));
        // Rows whose value already ends in 岁 must not get the suffix added a second time, which
        // would read 岁岁.
        assertEquals("38岁", text(detail, R.id.tv_age));
        assertFalse(ageRow(detail.getWindow().getDecorView()).contains("岁岁"));
        assertEquals("北京市朝阳区望京1号楼", text(detail, R.id.tv_service_address));
        assertEquals(order.getOrderInfo().getOrderSN(), text(detail, R.id.tv_order_sn));
        assertEquals("取消订单", text(detail, R.id.tv_toolbar_menu));
        assertEquals("立即支付", text(detail, R.id.tv_operate));
    }

    @Test
    public void cancelAnOrderWithAReason() throws IOException {
        login("13800000046", true);
        String orderId = newOrder("2");
        Activity main = launch();
        Activity detail = openDetailFromList(main, 1, 0);

        click(detail, R.id.layout_toolbar_menu);
        // The cancel dialog puts its reasons list as the first child of its custom layout.
        RecyclerView reasons = (RecyclerView) ((android.view.ViewGroup) dialog().findViewById(R.id.layout_custom)).getChildAt(0);
        advance(100);
        // Reads the second reason's text before clicking it, so the test can check that the server
        // stored exactly that wording.
        String reason = textOf(reasons.getChildAt(1), R.id.tv_reason);
        click(reasons.getChildAt(1));
        tapDialog(R.id.tv_positive);
        // Confirming a cancel closes the detail screen; waiting on that orders the server read
        // after the request.
        waitFor("the detail to close", detail::isFinishing);

        assertEquals("订单已取消", toast());
        OrderModel order = order(orderId);
        // After the cancel, the server keeps this order with status "4", which the list then shows
        // as 已取消.
        assertEquals("4", order.getOrderStatus());
        assertEquals(reason, order.getOrderCancel().getReason());
        RecyclerView list = main.findViewById(R.id.rv_order_list);
        waitFor("the list to reload", () -> "已取消".equals(textOf(list.getChildAt(0), R.id.tv_order_status)));
    }

    @Test
    public void createAnHourlyOrder() throws IOException {
        // The true flag gives the user a default address, which the create screens fill in (with
        // false the field stays empty).
        Activity main = openMain("13800000047", true);
        click(main, R.id.layout_temp_part_time);
        Activity create = started(main);
        assertTrue(create instanceof CreateTempOrderActivity);
        waitText(create, R.id.tv_service_address, "北京市朝阳区望京1号楼");
        assertEquals("服务单价：40元/小时", text(create, R.id.tv_service_price));

        letAnswersArrive();
        click(create, R.id.layout_service_time);
        // Accepts the time picker's preselected value; the test reads back whatever it chose
        // rather than a fixed time.
        tapDialog(R.id.tv_ok);
        String time = text(create, R.id.tv_service_time);
        click(create, R.id.tv_submit_order);
        tapDialog(R.id.tv_positive);
        Activity progress = started(create);

        assertTrue(progress instanceof OrderProgressActivity);
        assertEquals("下单成功", toast());
        OrderModel order = order(progress.getIntent().getStringExtra("orderId"));
        assertEquals("1", order.getServiceType());
        // The server keeps the service time as epoch milliseconds in a string. Formatting it with
        // the screen's pattern in the default zone must give the shown text.
        assertEquals(time, new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm")
                .format(new java.util.Date(Long.parseLong(order.getOrderInfo().getServiceTime()))));
    }

    @Test
    public void createAFixedOrder() throws IOException {
        Activity main = openMain("13800000048", true);
        click(main, R.id.layout_fixed_part_time);
        Activity create = started(main);
        assertTrue(create instanceof CreateFixedOrderActivity);
        waitText(create, R.id.tv_service_address, "北京市朝阳区望京1号楼");
        assertEquals("固定钟点工", text(create, R.id.tv_toolbar_title));

        click(create, R.id.layout_service_begin_time);
        tapDialog(R.id.tv_ok);
        click(create, R.id.layout_service_end_time);
        tapDialog(R.id.tv_ok);
        ViewGroup weekdays = create.findViewById(R.id.cb_group_service_frequency);
        // The weekday boxes are laid out in rows, each a ViewGroup, so a day is reached by row
        // index and then column index.
        click(((ViewGroup) weekdays.getChildAt(0)).getChildAt(2));
        click(((ViewGroup) weekdays.getChildAt(1)).getChildAt(1));
        // getValue joins the checked day names with commas in week order.
        assertEquals("周一,周三,周五", ((CustomTextCheckBoxGroup) weekdays).getValue());

        click(create, R.id.layout_expect_price);
        ((TextView) dialog().findViewById(R.id.et_condition)).setText("6000");
        tapDialog(R.id.tv_ok);
        click(create, R.id.layout_house_area);
        tapDialog(R.id.tv_ok);
        click(create, R.id.layout_service_time);
        tapDialog(R.id.tv_ok);
        // The price is shown with the 元 suffix, but the server below receives only the bare
        // number.
        assertEquals("6000元", text(create, R.id.tv_expect_price));
        click(create, R.id.tv_submit_order);
        tapDialog(R.id.tv_positive);
        Activity progress = started(create);

        waitText(progress, R.id.tv_order_status, "正在匹配阿姨");
        OrderModel order = order(progress.getIntent().getStringExtra("orderId"));
        assertEquals("2", order.getServiceType());
        assertEquals("6000", order.getExpectPrice());
        // The house area comes from the dialog's default choice, so the test compares with the
        // shown text instead of a fixed value.
        assertEquals(text(create, R.id.tv_house_area), order.getOrderContent().getHouseArea());
    }

    @Test
    public void orderRemark() throws IOException {
        Activity main = openMain("13800000049", true);
        click(main, R.id.layout_temp_part_time);
        Activity create = started(main);
        click(create, R.id.layout_service_remark);
        Activity remark = started(create);
        assertEquals("订单备注", text(remark, R.id.tv_toolbar_title));

        // The remark is only applied through the toolbar menu; closing the screen another way
        // would not carry it back.
        type(remark, R.id.et_remark, "请带清洁工具");
        click(remark, R.id.layout_toolbar_menu);

        assertTrue(remark.isFinishing());
        assertEquals("请带清洁工具", text(create, R.id.tv_service_remark));
    }

    /** The payment screen of the user's only order, opened from its detail. */
    private Activity openPayment() {
        // Assumes the user has exactly one order on the list.
        Activity detail = openDetailFromList(launch(), 1, 0);
        // On a picked, unpaid order the detail's main button is 立即支付, which opens payment.
        click(detail, R.id.tv_operate);
        return started(detail);
    }

    /** Pays on the payment screen with Alipay answering paid; the result screen it opens. */
    private static Activity payWithAlipay(Activity pay) {
        // Makes the stubbed Alipay SDK answer status 9000, a paid result; without it the payment
        // is cancelled (see OrderRulesTest).
        PayTask.setResultStatus("9000");
        click(pay, R.id.tv_pay);
        // Paying first asks for confirmation in a dialog.
        tapDialog(R.id.tv_positive);
        return started(pay);
    }

    @Test
    public void payAnHourlyOrderWithAlipay() throws IOException {
        login("13800000050", true);
        String orderId = newOrder("1");
        BackendServer.pickOrder(orderId);
        Activity pay = openPayment();
        // A picked hourly order starts at 80, two hours at the 40 per hour rate.
        waitText(pay, R.id.tv_total, "80");
        click(pay, R.id.layout_duration);
        assertEquals(string(R.string.payment_service_duration_hint), textOf(dialog().getWindow().getDecorView(), R.id.tv_title));
        // Keeps the preselected duration, which the stored description below gives as 2 hours.
        tapDialog(R.id.tv_ok);

        click(pay, R.id.layout_extra);
        ((TextView) dialog().findViewById(R.id.et_extra_amount)).setText("10");
        tapDialog(R.id.tv_positive);
        // Total 80 + 10 extra = 90. The amount paid is 90 − 20 = 70, the same 20 discount the
        // fixed order shows.
        assertEquals("90", text(pay, R.id.tv_total));
        assertEquals("70", text(pay, R.id.tv_actual));
        Activity result = payWithAlipay(pay);

        assertTrue(result instanceof OrderPaymentResultActivity);
        assertEquals("支付成功", toast());
        assertEquals("服务时长2小时，额外费用10元", order(orderId).getOrderPayment().getDescription());
        // The order info handed to Alipay is built by the backend and begins with PP.
        assertTrue(PayTask.getLastOrderInfo().startsWith("PP"));
    }

    @Test
    public void paymentResultOfAFixedOrder() throws IOException {
        login("13800000051", true);
        String orderId = newOrder("3");
        BackendServer.pickOrder(orderId);
        Activity pay = openPayment();
        // Type "3" orders are paid at 280 after the 20 discount checked on the result screen.
        waitText(pay, R.id.tv_actual, "280");
        Activity result = payWithAlipay(pay);

        assertEquals(order(orderId).getOrderInfo().getOrderSN(), text(result, R.id.tv_order_sn));
        assertEquals("支付宝", text(result, R.id.tv_pay_type));
        assertEquals("20元", text(result, R.id.tv_discount));
        assertEquals("280元", text(result, R.id.tv_pay_amount));
        // The order info passed to Alipay is the prepay id the backend stored for this payment.
        assertEquals(PayTask.getLastOrderInfo(), order(orderId).getOrderPayment().getPrepayId());
        // Alipay tells the backend the order is paid
        new URL(ApiUrls.alipayNotifyUrl + "?out_trade_no=" + orderId).openStream().close();
        click(result, R.id.tv_detail);
        Activity paidDetail = started(result);
        waitText(paidDetail, R.id.tv_order_status, "已完成");
        assertEquals("支付宝", text(paidDetail, R.id.tv_payment_type));
        assertEquals("280", text(paidDetail, R.id.tv_payment_pay_amount));
    }

    @Test
    public void evaluateAnOrderAndViewTheEvaluation() throws IOException {
        login("13800000052", true);
        String orderId = newOrder("1");
        BackendServer.pickOrder(orderId);
        BackendServer.markPaid(orderId);
        Activity main = launch();
        // A picked and paid order shows 评价 on its list row, which opens the evaluation form
        // directly.
        click(orderList(main, 1).getChildAt(0).findViewById(R.id.tv_evaluation));
        Activity evaluate = started(main);
        waitText(evaluate, R.id.tv_aunt, order(orderId).getAunt().getName());
        assertFalse(ageRow(evaluate.getWindow().getDecorView()).contains("岁岁"));

        type(evaluate, R.id.et_content, "阿姨很细心");
        click(evaluate, R.id.tv_evaluation);
        // The evaluate screen finishes only after a successful submit, so the following read sees
        // the saved content.
        waitFor("the evaluation to be sent", evaluate::isFinishing);
        assertEquals("阿姨很细心", order(orderId).getOrderEvaluation().getContent());

        // The same order now has an evaluation, so its detail offers to view it.
        Activity detail = openDetailFromList(main, 1, 0);
        click(detail, R.id.layout_evaluation);
        Activity view = started(detail);
        waitText(view, R.id.et_content, "阿姨很细心");
        // An existing evaluation opens read-only: the field is disabled and the submit button is
        // hidden.
        assertFalse(view.findViewById(R.id.et_content).isEnabled());
        assertFalse(shown(view, R.id.tv_evaluation));
    }

    @Test
    public void auntChangeHistory() throws IOException {
        login("13800000053", true);
        String orderId = newOrder("3");
        BackendServer.pickOrder(orderId);
        // Records the first aunt's name before replaceAunt, since the history lists the aunt who
        // was replaced.
        String firstAunt = order(orderId).getAunt().getName();
        BackendServer.replaceAunt(orderId);
        Activity main = launch();
        Activity detail = openDetailFromList(main, 1, 0);
        click(detail, R.id.layout_change_history);
        Activity history = started(detail);
        assertTrue(history instanceof ChangeHistoryActivity);

        RecyclerView list = history.findViewById(R.id.rv_change_history_list);
        // One replacement gives exactly one history entry.
        waitFor("the history", () -> list.getAdapter().getItemCount() == 1);
        advance(100);
        assertEquals(firstAunt, textOf(list.getChildAt(0), R.id.tv_aunt));
        assertFalse(ageRow(list.getChildAt(0)).contains("岁岁"));
        click(list.getChildAt(0));
        assertTrue(started(history) instanceof AuntDetailActivity);
    }

    @Test
    public void orderProgressFromTheHomeTile() throws IOException {
        Activity main = openMain("13800000054", true);
        String orderId = newOrder("1");
        // With an open hourly order, the hourly tile opens that order's progress instead of a new
        // order form.
        click(main, R.id.layout_temp_part_time);
        Activity progress = started(main);
        assertTrue(progress instanceof OrderProgressActivity);
        waitText(progress, R.id.tv_order_status, "等待接单");
        // The countdown text starts with a three-character label, and the seconds follow it.
        int seconds = Integer.parseInt(text(progress, R.id.tv_countdown).substring(3));
        assertTrue(seconds > 5 && seconds <= 30);
        // Advances the scheduler five seconds to let the countdown tick.
        advance(5000);
        // Five seconds later the shown second is 5 lower (4 when the first tick was still due).
        int later = Integer.parseInt(text(progress, R.id.tv_countdown).substring(3));
        assertTrue("from " + seconds + " to " + later, seconds - later == 5 || seconds - later == 4);

        // Once an aunt picks the order, the progress screen closes when its countdown ends and
        // opens the order's detail.
        BackendServer.pickOrder(orderId);
        advanceUntil("the countdown's end", progress::isFinishing);
        Activity detail = started(progress);
        assertTrue(detail instanceof OrderDetailActivity);
        assertTrue(progress.isFinishing());
        waitText(detail, R.id.tv_order_status, "已接单，待支付");
    }
}
