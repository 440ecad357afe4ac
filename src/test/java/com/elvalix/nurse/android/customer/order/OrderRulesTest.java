/*
 * Checks the rules and error paths behind the order flows: form checks, the
 * one-open-order-per-type tile, push routing, expired logins, payment outcomes, the per-status
 * detail layout and length limits. Tests build state with the API and the BackendServer helpers,
 * then drive the screens with the helpers shared with OrderJobsTest. BackendServer.reset() is used
 * mid-test to make the server answer later calls with the expired-login message. Screens opened
 * before the reset are then exercised to check they report it and become usable again.
 */
package com.elvalix.nurse.android.customer.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.NetworkInfo;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.elvalix.nurse.android.customer.R;
import com.elvalix.nurse.android.customer.view.order.OrderDetailActivity;
import com.elvalix.nurse.android.customer.view.order.OrderProgressActivity;
import com.elvalix.nurse.android.customer.widget.wheel.LoopView;

import java.io.IOException;

import backend.BackendServer;
import cn.jpush.android.api.JPushInterface;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The rules and error paths the order jobs rest on. */
public class OrderRulesTest extends OrderTestCase {

    /**
     * The toast text every screen shows when the server rejects the login.
     */
    private static final String EXPIRED = "登录已过期，请重新登录";

    private Activity detailOf(Activity main, int row) {
        openOrderTab(main);
        RecyclerView list = main.findViewById(R.id.rv_order_list);
        // Waits only until the wanted row exists, so the caller need not know the total count.
        waitFor("the rows", () -> list.getAdapter().getItemCount() > row);
        list.scrollToPosition(row);
        advance(100);
        // Goes by adapter position after scrolling, which also reaches rows that start off screen,
        // unlike getChildAt.
        click(list.findViewHolderForAdapterPosition(row).itemView);
        Activity detail = started(main);
        waitFor("detail", () -> text(detail, R.id.tv_order_sn).length() > 0);
        return detail;
    }

    private static void push(Activity any, String type, String serviceType, String orderId) {
        // Simulates the user opening a JPush notification whose extras carry the push type,
        // service type and order id. Type 1 opens progress and type 2 opens the detail.
        JPushInterface.sendNotification(any, JPushInterface.ACTION_NOTIFICATION_OPENED,
                "{\"type\":\"" + type + "\",\"serviceType\":\"" + serviceType + "\",\"orderId\":\"" + orderId + "\"}");
        // Lets the app handle the opened notification and start its screen before the caller
        // checks.
        advance(100);
    }

    @Test
    public void progressOffersRetryAndFollowsPushes() throws IOException {
        Activity main = openMain("13900000001", true);
        String orderId = newOrder("1");
        click(main, R.id.layout_temp_part_time);
        Activity progress = started(main);
        waitText(progress, R.id.tv_order_status, "等待接单");

        // the countdown ends while no aunt has taken the order; retrying asks again
        advanceUntil("the countdown's end", () -> shown(progress, R.id.tv_retry));
        assertEquals("暂时没有阿姨接单，请稍后重试", text(progress, R.id.tv_order_status));
        assertFalse(shown(progress, R.id.tv_countdown));
        click(progress, R.id.tv_retry);
        // Retrying restarts the wait; with no aunt still, it ends in the retry state again.
        waitFor("retry again", () -> shown(progress, R.id.tv_retry));

        // a progress push replaces the open page
        push(progress, "1", "1", orderId);
        assertTrue(progress.isFinishing());
        Activity pushed = started(progress);
        assertTrue(pushed instanceof OrderProgressActivity);
        assertEquals(orderId, pushed.getIntent().getStringExtra("orderId"));

        // a detail push opens the detail and closes the progress page
        BackendServer.pickOrder(orderId);
        // Picking first puts the order in a state the detail screen can show once the push opens
        // it.
        push(pushed, "2", "1", orderId);
        assertTrue(started(pushed) instanceof OrderDetailActivity);
        assertTrue(pushed.isFinishing());

        // a login that expired is told when the countdown ends
        newOrder("2");
        click(main, R.id.layout_fixed_part_time);
        Activity fixed = started(main);
        waitText(fixed, R.id.tv_order_status, "正在匹配阿姨");
        BackendServer.reset();
        advanceUntil("the expired toast", () -> EXPIRED.equals(toast()));
    }

    @Test
    public void hourlyOrderNeedsTimeAndAddress() throws IOException {
        Activity main = openMain("13900000002", false);
        click(main, R.id.layout_temp_part_time);
        Activity create = started(main);
        click(create, R.id.tv_submit_order);
        // The time is checked before the address, so an empty form reports only the missing time.
        assertEquals("请选择服务时间", toast());
        letAnswersArrive();
        click(create, R.id.layout_service_time);
        tapDialog(R.id.tv_ok);
        assertTrue(text(create, R.id.tv_service_time).length() > 0);
        assertEquals("", text(create, R.id.tv_service_address));

        click(create, R.id.tv_submit_order);
        // Opened with false, the user has no default address, so only this check remains.
        assertEquals("请选择服务地址", toast());
    }

    @Test
    public void fixedOrderChecksByTypeAndOneOpenOrderPerType() throws IOException {
        Activity main = openMain("13900000003", true);
        // An open order of type "4" is what later sends the baby keeper tile to progress.
        newOrder("4");
        click(main, R.id.layout_puerpera_keeper);
        Activity puerpera = started(main);
        waitText(puerpera, R.id.tv_service_address, "北京市朝阳区望京1号楼");
        click(puerpera, R.id.layout_expect_price);
        ((TextView) dialog().findViewById(R.id.et_condition)).setText("100001");
        tapDialog(R.id.tv_ok);
        // 100001 is one over the limit; the toast shows and the field stays empty.
        assertEquals("心理价位不能超过100000元", toast());
        assertEquals("", text(puerpera, R.id.tv_expect_price));
        click(puerpera, R.id.tv_submit_order);
        // A rejected price counts as none, so submitting asks for it.
        assertEquals("请输入心理价位", toast());
        click(puerpera, R.id.layout_expect_price);
        ((TextView) dialog().findViewById(R.id.et_condition)).setText("8000");
        tapDialog(R.id.tv_ok);
        click(puerpera, R.id.layout_service_time);
        tapDialog(R.id.tv_ok);
        click(puerpera, R.id.tv_submit_order);
        // The maternity form checks the due date after the price and the service time.
        assertEquals("请选择预产期", toast());
        click(puerpera, R.id.layout_puerpera_due_date);
        tapDialog(R.id.tv_ok);
        click(puerpera, R.id.tv_submit_order);
        tapDialog(R.id.tv_positive);
        assertTrue(started(puerpera) instanceof OrderProgressActivity);

        // the baby keeper tile finds the open order of its type and shows its progress
        click(main, R.id.layout_baby_keeper);
        assertTrue(started(main) instanceof OrderProgressActivity);

        // the fixed part-time form asks for the begin time first
        click(main, R.id.layout_fixed_part_time);
        Activity fixed = started(main);
        click(fixed, R.id.layout_service_end_time);
        // The end time picker refuses to open before a begin time is chosen.
        assertEquals("请先选择开始时间", toast());
    }

    @Test
    public void expiredLoginIsShownAndLeavesButtonsUsable() throws IOException {
        login("13900000004", true);
        String unpaid = newOrder("1");
        BackendServer.pickOrder(unpaid);
        String finished = newOrder("3");
        BackendServer.pickOrder(finished);
        BackendServer.markPaid(finished);
        Activity main = launch();
        openOrderTab(main);
        RecyclerView list = main.findViewById(R.id.rv_order_list);
        waitFor("the rows", () -> list.getAdapter().getItemCount() == 2);
        advance(100);
        // Row 1 is the unpaid hourly order and row 0 the paid fixed one, newest first.
        click(list.getChildAt(1).findViewById(R.id.tv_pay));
        Activity pay = started(main);
        waitText(pay, R.id.tv_total, "80");
        click(list.getChildAt(0).findViewById(R.id.tv_evaluation));
        Activity evaluate = started(main);
        // Returns to the home tab so its service tiles can be clicked.
        click(main, R.id.layout_home);
        click(main, R.id.layout_elder_keeper);
        Activity create = started(main);
        waitText(create, R.id.tv_service_address, "北京市朝阳区望京1号楼");
        click(create, R.id.layout_expect_price);
        ((TextView) dialog().findViewById(R.id.et_condition)).setText("6000");
        tapDialog(R.id.tv_ok);
        click(create, R.id.layout_service_time);
        tapDialog(R.id.tv_ok);
        // From here on the server answers every screen opened above with the expired-login
        // message.
        BackendServer.reset();

        pullDown(main.findViewById(R.id.layout_order_list));
        waitFor("the list's expired toast", () -> EXPIRED.equals(toast()));
        // The pull header must fall back to its idle label rather than stay refreshing.
        assertEquals("下拉刷新", text(main, R.id.tv_pull_to_refresh_header_title));

        click(pay, R.id.tv_pay);
        tapDialog(R.id.tv_positive);
        // The pay button is disabled while a request runs; its being clickable again shows the
        // failure path re-enabled it.
        waitFor("the payment's expired toast", () -> pay.findViewById(R.id.tv_pay).isClickable());

        click(evaluate, R.id.tv_evaluation);
        waitFor("the evaluation's expired toast", () -> evaluate.findViewById(R.id.tv_evaluation).isClickable());

        click(create, R.id.tv_submit_order);
        tapDialog(R.id.tv_positive);
        waitFor("the create screen's expired toast", () -> create.findViewById(R.id.tv_submit_order).isClickable());
        assertEquals(EXPIRED, toast());
    }

    @Test
    public void paymentOutcomesAndAnOrderThatCannotBePaid() throws IOException {
        login("13900000005", true);
        BackendServer.pickOrder(newOrder("1"));
        String fixed = newOrder("2");
        BackendServer.pickOrder(fixed);
        Activity main = launch();

        // Alipay answers cancelled unless told otherwise: the screen stays and can pay again
        Activity detail = detailOf(main, 1);
        click(detail, R.id.tv_operate);
        Activity pay = started(detail);
        waitText(pay, R.id.tv_total, "80");
        click(pay, R.id.tv_pay);
        tapDialog(R.id.tv_positive);
        waitFor("the cancelled payment", () -> pay.findViewById(R.id.tv_pay).isClickable());
        assertFalse(pay.isFinishing());
        Intent next = nextStarted(pay);
        // A cancelled Alipay payment starts no result screen: either nothing started, or the
        // intent has no component.
        assertTrue(next == null || next.getComponent() == null);

        // WeChat Pay without the WeChat app fails
        click(pay, R.id.layout_wxpay);
        click(pay, R.id.tv_pay);
        tapDialog(R.id.tv_positive);
        // The WeChat option checks for the WeChat app before paying and fails with this toast.
        waitFor("the failed payment", () -> "未安装微信，无法使用微信支付".equals(toast()));
        assertTrue(pay.findViewById(R.id.tv_pay).isClickable());

        // an order cancelled meanwhile (on another phone) cannot be paid; paying asks again
        api().cancelOrder(user.getToken(), params("userId", user.getUserId(), "orderId", fixed,
                "cancelReason", "不需要了")).execute();
        RecyclerView list = main.findViewById(R.id.rv_order_list);
        // The list was loaded before the cancel, so row 0 still offers pay for the cancelled fixed
        // order.
        click(list.getChildAt(0).findViewById(R.id.tv_pay));
        Activity cancelled = started(main);
        waitFor("the refusal", () -> "订单当前状态不可支付".equals(toast()));
        // Clears the first refusal so the next wait can only pass on a new toast.
        ShadowToast.reset();
        click(cancelled, R.id.tv_pay);
        tapDialog(R.id.tv_positive);
        waitFor("the refusal again", () -> "订单当前状态不可支付".equals(toast()));
    }

    @Test
    public void detailByTypeAndStatus() throws IOException {
        login("13900000006", true);
        String cancelled = newOrder("2");
        api().cancelOrder(user.getToken(), params("userId", user.getUserId(), "orderId", cancelled,
                "cancelReason", "时间不合适")).execute();
        String finished = newOrder("3");
        BackendServer.pickOrder(finished);
        BackendServer.markPaid(finished);
        String puerpera = newOrder("6");
        BackendServer.pickOrder(puerpera);
        Activity main = launch();

        // Rows run newest first: row 0 the maternity order, row 1 the finished one, row 2 the
        // cancelled one.
        Activity detail = detailOf(main, 0);
        assertEquals("月嫂", text(detail, R.id.tv_service_type));
        assertEquals("已匹配阿姨，待支付", text(detail, R.id.tv_order_status));
        assertTrue(shown(detail, R.id.layout_puerpera_due_date));

        detail = detailOf(main, 1);
        assertEquals("已完成", text(detail, R.id.tv_order_status));
        // A finished order swaps the toolbar's cancel for 投诉 and the main button for 评价.
        assertEquals("投诉", text(detail, R.id.tv_toolbar_menu));
        assertEquals("评价", text(detail, R.id.tv_operate));

        detail = detailOf(main, 2);
        assertEquals("已取消", text(detail, R.id.tv_order_status));
        assertEquals("时间不合适", text(detail, R.id.tv_cancel_reason));
        // A cancelled order shows its stored reason and hides the main button.
        assertFalse(shown(detail, R.id.tv_operate));

        // a maternity order answered without its content block
        BackendServer.liveOrder(puerpera).put("orderBusiness", null);
        detail = detailOf(main, 0);
        assertEquals("月嫂", text(detail, R.id.tv_service_type));
        // Without the block the type still shows, and the fields it would fill stay empty instead
        // of failing.
        assertEquals("", text(detail, R.id.tv_has_pet));
    }

    @Test
    public void aLoneDecimalPointAStaleEndTimeAndAnOfflinePull() throws IOException {
        login("13900000008", true);
        BackendServer.pickOrder(newOrder("1"));
        Activity main = launch();

        click(main, R.id.layout_fixed_part_time);
        Activity fixed = started(main);
        click(fixed, R.id.layout_expect_price);
        ((TextView) dialog().findViewById(R.id.et_condition)).setText(".");
        tapDialog(R.id.tv_ok);
        assertEquals("请输入心理价位", toast());
        // 08:00 to 10:00, then a begin at 12:00 asks for the end again
        click(fixed, R.id.layout_service_begin_time);
        tapDialog(R.id.tv_ok);
        click(fixed, R.id.layout_service_end_time);
        tapDialog(R.id.tv_ok);
        click(fixed, R.id.layout_service_begin_time);
        ((LoopView) dialog().findViewById(R.id.loop_hour)).setInitPosition(4);
        tapDialog(R.id.tv_ok);
        assertEquals("12:00", text(fixed, R.id.tv_service_begin_time));
        click(fixed, R.id.tv_submit_order);
        // A begin time later than the chosen end clears the end, so submitting asks for it again.
        assertEquals("请选择结束时间", toast());

        Activity detail = detailOf(main, 0);
        click(detail, R.id.tv_operate);
        Activity pay = started(detail);
        waitText(pay, R.id.tv_total, "80");
        click(pay, R.id.layout_extra);
        ((TextView) dialog().findViewById(R.id.et_extra_amount)).setText(".");
        tapDialog(R.id.tv_positive);
        assertEquals("请输入额外费用", toast());
        assertEquals("80", text(pay, R.id.tv_total));

        // goOffline returns the previous network state, which is restored after the check.
        NetworkInfo network = goOffline();
        pullDown(main.findViewById(R.id.layout_order_list));
        // Offline, the pull does not start a refresh at all.
        assertFalse(refreshing(main.findViewById(R.id.layout_order_list)));
        setNetwork(network);
    }

    @Test
    public void remarkAndEvaluationAreAtMostAHundredCharacters() throws IOException {
        // Builds a string of 101 好 characters, one over the limit.
        String text101 = new String(new char[101]).replace('\0', '好');
        login("13900000007", true);
        String orderId = newOrder("1");
        BackendServer.pickOrder(orderId);
        BackendServer.markPaid(orderId);
        Activity main = launch();

        click(main, R.id.layout_fixed_part_time);
        Activity create = started(main);
        click(create, R.id.layout_service_remark);
        Activity remark = started(create);
        type(remark, R.id.et_remark, text101);
        click(remark, R.id.layout_toolbar_menu);
        // The remark screen refuses 101 characters and stays open.
        assertFalse(remark.isFinishing());
        // Dropping one character leaves exactly 100, which is accepted.
        type(remark, R.id.et_remark, text101.substring(1));
        click(remark, R.id.layout_toolbar_menu);
        assertTrue(remark.isFinishing());
        assertEquals(text101.substring(1), text(create, R.id.tv_service_remark));

        Activity detail = detailOf(main, 0);
        // For a paid order the detail's main button opens the evaluation form.
        click(detail, R.id.tv_operate);
        Activity evaluate = started(detail);
        type(evaluate, R.id.et_content, text101);
        click(evaluate, R.id.tv_evaluation);
        assertEquals("评价内容不能超过100个字", toast());
        assertFalse(evaluate.isFinishing());
        // The refused evaluation never reached the server, so the order still has none.
        assertNull(api().obtainOrderDetail(user.getToken(), params("orderId", orderId)).execute().body()
                .getData().getOrderEvaluation());
    }
}
