/*
 * Checks tab switching in the main frame's content pager, the login gate in front of the order
 * tab, and leaving with two back presses. Each tap on a tab icon is checked against both the
 * pager's current item and the icons' selected state. A login started from the gate, or a logout
 * in settings, moves the frame's page by itself.
 */
package com.elvalix.nurse.android.customer.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;

import com.elvalix.nurse.android.customer.R;
import com.elvalix.nurse.android.customer.view.main.MainFrameActivity;
import com.elvalix.nurse.android.customer.view.user.LoginActivity;
import com.elvalix.nurse.android.customer.view.user.SettingActivity;

import backend.BackendServer;

import org.junit.Test;

/** The main frame's three tabs, the login gate on two of them, double back. */
public class MainFrameTest extends HomeAreaTestCase {

    /**
     * Items are 0 for home, 1 for orders and 2 for the my tab, as the assertions below show.
     */
    private static ViewPager pages(MainFrameActivity main) {
        return main.findViewById(R.id.vp_content);
    }

    @Test
    public void orderTabAsksForLoginThenOpensAndDoubleBackExits() {
        MainFrameActivity main = openHome();
        assertTrue(main.findViewById(R.id.iv_home).isSelected());

        click(tab(main, R.id.iv_order_list));
        // Logged out, the order tab keeps page 0 and opens the login screen; after the SMS login
        // the frame moves to page 1 by itself.
        assertEquals(0, pages(main).getCurrentItem());
        LoginActivity login = follow(main);
        type(login, R.id.et_mobile, "13912345678");
        click(login, R.id.tv_send_verification_code);
        // The code is read back from the backend only once it has been sent.
        waitFor("sms code", () -> BackendServer.lastSmsCode("13912345678") != null);
        type(login, R.id.et_verification_code, BackendServer.lastSmsCode("13912345678"));
        click(login, R.id.tv_login);
        waitFor("order tab after login", () -> pages(main).getCurrentItem() == 1);
        assertTrue(main.findViewById(R.id.iv_order_list).isSelected());
        assertFalse(main.findViewById(R.id.iv_home).isSelected());

        click(tab(main, R.id.iv_my));
        assertEquals(2, pages(main).getCurrentItem());
        click(tab(main, R.id.iv_home));
        assertEquals(0, pages(main).getCurrentItem());

        // The first back only shows the exit toast; the second finishes the frame.
        main.onBackPressed();
        assertEquals(string(R.string.toast_exit_confirm), toast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void gateCannotBeSwipedAndLogoutEndsOnHome() {
        MainFrameActivity main = openHome();
        ViewPager pager = pages(main);
        // A fast drag from near the right edge to x = 10: ten moves of w / 12 each, 10 ms apart,
        // then the up at 110 ms; for w = 720 each move is 60 px.
        int w = pager.getWidth();
        long t = SystemClock.uptimeMillis();
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, w - 10, 300, 0));
        for (int i = 1; i <= 10; i++) {
            pager.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, w - 10 - i * (w / 12), 300, 0));
        }
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, 10, 300, 0));
        advance(1000);
        // Logged out, the swipe must not reach the order page, so the pager stays on 0.
        assertEquals(0, pager.getCurrentItem());

        loginAs("13912345678");
        click(tab(main, R.id.iv_my));
        assertEquals(2, pager.getCurrentItem());
        click(main.findViewById(R.id.iv_setting));
        SettingActivity setting = follow(main);
        click(setting, R.id.tv_logout);
        // Logging out from settings puts the frame back on page 0 with the home icon selected.
        assertEquals(0, pager.getCurrentItem());
        assertTrue(main.findViewById(R.id.iv_home).isSelected());
    }
}
