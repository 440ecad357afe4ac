/*
 * Logs in through the SMS-code form as a user would: the number, send code, the backend's code,
 * submit. Also checks the send button's 60-second countdown, the tab the main frame shows after
 * login depending on where login began, what the HTTP log records, the agreement page, and the
 * form's refusals. Those refusals cover a bad number, no network, a server error and a wrong code.
 */
package com.elvalix.nurse.android.customer.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.NetworkInfo;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;

import com.elvalix.nurse.android.customer.R;
import com.elvalix.nurse.android.customer.core.AppPreferences;
import com.elvalix.nurse.android.customer.view.common.WebViewActivity;
import com.elvalix.nurse.android.customer.view.main.MainFrameActivity;
import com.elvalix.nurse.android.customer.view.user.LoginActivity;

import java.util.List;

import backend.BackendServer;

import org.junit.Test;

/** Login by SMS code and the user agreement. */
public class LoginTest extends UserTestCase {

    @Test
    public void loginBySmsCodeOpensTheMyTabWithTheUser() {
        MainFrameActivity main = openMain();
        click(main, R.id.layout_my);
        LoginActivity login = open(main, LoginActivity.class);

        type(login, R.id.et_mobile, MOBILE);
        click(login, R.id.tv_send_verification_code);
        waitFor("code sent", () -> string(R.string.toast_send_verification_code_success).equals(toast()));
        // The countdown may have ticked once before it is read, so it shows 60s or 59s. One more
        // second must lower it by exactly one, for example from 60s to 59s.
        String countdown = text(login, R.id.tv_send_verification_code);
        assertTrue(countdown, countdown.matches("60s|59s"));
        advance(1000);
        assertEquals((Integer.parseInt(countdown.replace("s", "")) - 1) + "s", text(login, R.id.tv_send_verification_code));
        // A new number shows the invitation code field once the code is sent. For a number that
        // has logged in before, the field is hidden, as the other login test shows.
        assertEquals(View.VISIBLE, login.findViewById(R.id.layout_invitation_code).getVisibility());

        // The log is taken before login, yet it is checked for the login request afterwards, so it
        // keeps collecting lines.
        List<String> httpLog = httpLog();
        String code = BackendServer.lastSmsCode(MOBILE);
        type(login, R.id.et_verification_code, code);
        click(login, R.id.tv_login);
        waitFor("login", login::isFinishing);
        assertEquals(string(R.string.toast_login_success), toast());
        // sent over TLS, and the log shows the request line, not the code and the user's token
        assertTrue(httpLog.toString(), httpLog.stream().anyMatch(line -> line.startsWith("--> POST https://www.homecare.example/clientApi/user/login")));
        assertFalse(httpLog.toString(), httpLog.stream().anyMatch(line -> line.contains(code) || line.contains("token")));
        assertTrue(AppPreferences.getInstance().isLoggedIn());

        ViewPager pager = main.findViewById(R.id.vp_content);
        // Login started from the My tab ends on page 2 of the main pager. The other login test
        // starts from the order tab and ends on page 1.
        assertEquals(2, pager.getCurrentItem());
        waitFor("my tab filled", () -> MOBILE.equals(text(main, R.id.tv_user_mobile)));
        assertEquals("用户0001", text(main, R.id.tv_user_nick_name));
    }

    @Test
    public void userAgreementIsOpened() {
        MainFrameActivity main = openMain();
        click(tab(main, R.id.iv_order_list));
        LoginActivity login = open(main, LoginActivity.class);
        click(login, R.id.tv_user_agreement);
        WebViewActivity page = open(login, WebViewActivity.class);
        WebView web = page.findViewById(R.id.web_view);
        assertEquals("http://www.customer-portal.example/userRegistrationAgreement", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void loginChecksTheNumberAndTheCodeAndOpensTheChosenTab() {
        // The number gets an account first, then the app forgets it, so this login is for a
        // returning user.
        loginAs(MOBILE);
        AppPreferences.getInstance().clearUser();
        MainFrameActivity main = openMain();
        click(tab(main, R.id.iv_order_list));
        LoginActivity login = open(main, LoginActivity.class);
        View send = login.findViewById(R.id.tv_send_verification_code);
        View submit = login.findViewById(R.id.tv_login);

        // A number the form rejects leaves the send button unclickable.
        type(login, R.id.et_mobile, "12012345678");
        assertFalse(send.isClickable());
        type(login, R.id.et_mobile, MOBILE);
        assertTrue(send.isClickable());
        // goOffline returns the network it replaced, so setNetwork can put that network back.
        NetworkInfo network = goOffline();
        click(send);
        assertEquals(string(R.string.toast_no_network), toast());
        setNetwork(network);

        // A failed send resets the button to its retry text and leaves it clickable. The backend
        // is then started again for the next send.
        breakConnection();
        click(send);
        waitFor("send failed", () -> string(R.string.toast_server_error).equals(toast()));
        assertEquals("重新获取", text(login, R.id.tv_send_verification_code));
        assertTrue(send.isClickable());
        BackendServer.start();

        click(send);
        waitFor("code sent", () -> string(R.string.toast_send_verification_code_success).equals(toast()));
        assertEquals(View.GONE, login.findViewById(R.id.layout_invitation_code).getVisibility());
        assertFalse(send.isClickable());
        // Sixty seconds end the countdown: the button shows the retry text and is clickable again.
        advance(60000);
        assertEquals("重新获取", text(login, R.id.tv_send_verification_code));
        assertTrue(send.isClickable());

        String code = BackendServer.lastSmsCode(MOBILE);
        // A code one character short leaves login unclickable. Next comes a code sure to be wrong:
        // 0000, or 1111 when 0000 is the real code.
        type(login, R.id.et_verification_code, code.substring(1));
        assertFalse(submit.isClickable());
        type(login, R.id.et_verification_code, code.equals("0000") ? "1111" : "0000");
        click(submit);
        waitFor("refused", () -> "验证码错误".equals(toast()));
        assertFalse(login.isFinishing());

        type(login, R.id.et_verification_code, code);
        click(submit);
        waitFor("login", login::isFinishing);
        assertEquals(1, ((ViewPager) main.findViewById(R.id.vp_content)).getCurrentItem());
    }
}
