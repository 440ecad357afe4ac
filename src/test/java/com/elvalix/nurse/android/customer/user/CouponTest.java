/*
 * Checks the coupon screens against the test backend: redeeming codes from the main frame, the
 * three status pages of my coupons, refresh failures, and answers that land after a page's view or
 * the whole screen is gone. The status pages are fragments told apart by their "status" argument
 * and found through page. Their rows are read from each page's RecyclerView. landAnswers drains
 * calls still in flight, so late callbacks run while the test is still running.
 */
package com.elvalix.nurse.android.customer.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.elvalix.nurse.android.customer.R;
import com.elvalix.nurse.android.customer.view.main.MainFrameActivity;
import com.elvalix.nurse.android.customer.view.user.coupon.CouponExchangeActivity;
import com.elvalix.nurse.android.customer.view.user.coupon.MyCouponActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import backend.BackendServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** My coupons in three tabs and redeeming a code. */
public class CouponTest extends UserTestCase {

    /** The page of the coupon screen for the status ("0" unused, "1" used, "2" expired). */
    private static View page(MyCouponActivity coupons, String status) {
        // Searches the fragments the manager holds, so the page must already exist. A ViewPager
        // keeps only pages near its current one, so a page is looked up after its tab is shown.
        for (Fragment f : coupons.getSupportFragmentManager().getFragments()) {
            if (status.equals(f.getArguments().getString("status"))) {
                return f.getView();
            }
        }
        // A missing page fails the test as an assertion instead of with a null view.
        throw new AssertionError("no page " + status);
    }

    private static String row(View page, int position, int id) {
        RecyclerView list = page.findViewById(R.id.rv_coupon_list);
        return ((TextView) list.getChildAt(position).findViewById(id)).getText().toString();
    }

    /**
     * Counts laid-out rows, which equals the number of coupons only while they all fit on screen.
     */
    private static int rows(View page) {
        return ((RecyclerView) page.findViewById(R.id.rv_coupon_list)).getChildCount();
    }

    /** Lets every answer on its way land. */
    private static void landAnswers() {
        // First waits until the HTTP client's dispatcher has no running calls. Then advance(0)
        // lets the callbacks those calls posted run.
        waitFor("answers in flight", () -> http().dispatcher().runningCallsCount() == 0);
        advance(0);
    }

    /**
     * Returns without waiting, so each caller chooses whether to expect success (the screen
     * finishing) or a toast.
     */
    private static CouponExchangeActivity redeem(MainFrameActivity main, String code) {
        click(main, R.id.layout_exchange_code);
        CouponExchangeActivity exchange = open(main, CouponExchangeActivity.class);
        type(exchange, R.id.et_exchange_code, code);
        click(exchange, R.id.tv_exchange);
        return exchange;
    }

    /**
     * The second code gives an already expired coupon. So the unused page holds the redeemed
     * coupon plus the one the account already had, and the expired page holds one row.
     */
    @Test
    public void codesAreRedeemedAndCouponsListedByStatus() {
        MainFrameActivity main = openMy();
        CouponExchangeActivity exchange = redeem(main, "HOMECARE10");
        waitFor("redeemed", exchange::isFinishing);
        assertEquals(string(R.string.toast_exchange_coupon_success), toast());
        waitFor("redeemed", redeem(main, "OLDCODE5")::isFinishing);

        click(main, R.id.layout_coupon_list);
        MyCouponActivity coupons = open(main, MyCouponActivity.class);
        View unused = page(coupons, "0");
        waitFor("unused coupons", () -> rows(unused) == 2);
        assertEquals("10", row(unused, 0, R.id.tv_fee));
        assertEquals("兑换优惠券", row(unused, 0, R.id.tv_type));
        // 30 * 86400000L is thirty days in milliseconds. The long suffix matters: 2,592,000,000 is
        // larger than Integer.MAX_VALUE, so int arithmetic would overflow.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(System.currentTimeMillis() + 30 * 86400000L)),
                row(unused, 0, R.id.tv_valid_period));
        assertEquals("新用户专享券", row(unused, 1, R.id.tv_type));

        // Picking the expired tab moves the highlight from unused to expired. Expired rows show a
        // status icon.
        click(coupons, R.id.layout_expired);
        View expired = page(coupons, "2");
        waitFor("expired coupons", () -> rows(expired) == 1);
        assertEquals("过期优惠券", row(expired, 0, R.id.tv_type));
        RecyclerView list = expired.findViewById(R.id.rv_coupon_list);
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.iv_status).getVisibility());
        assertEquals(View.VISIBLE, coupons.findViewById(R.id.view_expired_highlight).getVisibility());
        assertEquals(View.INVISIBLE, coupons.findViewById(R.id.view_unused_highlight).getVisibility());
        click(coupons, R.id.layout_used);
        waitFor("no used coupons", () -> page(coupons, "1").findViewById(R.id.layout_empty).getVisibility() == View.VISIBLE);
    }

    /**
     * Redeem errors are the backend's messages: an unknown code, a code used twice, and an expired
     * login after reset. On each error the redeem screen stays open.
     */
    @Test
    public void redeemTellsTheServersReason() {
        MainFrameActivity main = openMy();
        CouponExchangeActivity exchange = redeem(main, "NOSUCHCODE");
        waitFor("refused", () -> "兑换码无效".equals(toast()));
        assertFalse(exchange.isFinishing());

        // The first redeem of this code succeeds, so the next one is refused as already used.
        waitFor("redeemed", redeem(main, "HOMECARE50")::isFinishing);
        exchange = redeem(main, "HOMECARE50");
        waitFor("used", () -> "兑换码已被使用".equals(toast()));

        BackendServer.reset();
        exchange = redeem(main, "HOMECARE10");
        waitFor("expired", () -> "登录已过期，请重新登录".equals(toast()));
        assertFalse(exchange.isFinishing());
    }

    /**
     * A new account has one unused coupon. After reset a refresh ends with the expired-login
     * toast, and offline with the no-network toast, with the indicator off both times.
     */
    @Test
    public void couponListRefreshStopsOnExpiredLoginOrNoNetwork() {
        MainFrameActivity main = openMy();
        click(main, R.id.layout_coupon_list);
        MyCouponActivity coupons = open(main, MyCouponActivity.class);
        View unused = page(coupons, "0");
        waitFor("unused coupons", () -> rows(unused) == 1);
        View refresh = unused.findViewById(R.id.layout_coupon_list);

        BackendServer.reset();
        pullDown(refresh);
        assertTrue(refreshing(refresh));
        waitFor("expired", () -> "登录已过期，请重新登录".equals(toast()));
        assertFalse(refreshing(refresh));

        goOffline();
        pullDown(refresh);
        waitFor("no network", () -> string(R.string.toast_no_network).equals(toast()));
        assertFalse(refreshing(refresh));
    }

    @Test
    public void answersAfterAPageOrTheScreenIsGoneAreDropped() {
        MainFrameActivity main = openMy();
        click(main, R.id.layout_coupon_list);
        // Built with a controller, so the test can destroy the screen itself. It starts from the
        // intent the tap on the coupon entry fired.
        ActivityController<MyCouponActivity> controller = Robolectric.buildActivity(MyCouponActivity.class, nextStarted(main)).setup();
        MyCouponActivity coupons = controller.get();
        View unused = page(coupons, "0");
        waitFor("unused coupons", () -> rows(unused) == 1);

        // Two swipes to the expired page take the refreshing unused page's view away before its
        // answer lands.
        pullDown(unused.findViewById(R.id.layout_coupon_list));
        ViewPager pager = coupons.findViewById(R.id.vp_coupon);
        pager.setCurrentItem(1);
        pager.setCurrentItem(2);
        // The refresh's answer lands after its page view is gone. No assertion follows, so the
        // test fails only if that callback throws.
        landAnswers();
        click(coupons, R.id.layout_unused);
        // The page is looked up again instead of reusing unused, whose view the swipes took away.
        waitFor("unused coupons again", () -> rows(page(coupons, "0")) == 1);

        // A failing refresh lands after the screen was left.
        breakConnection();
        pullDown(page(coupons, "0").findViewById(R.id.layout_coupon_list));
        // The screen is paused, stopped and destroyed before the failing answer lands, so its
        // error handling meets a destroyed screen.
        controller.pause().stop().destroy();
        landAnswers();
    }
}
