package com.elvalix.nurse.android.customer.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.elvalix.nurse.android.customer.R;
import com.elvalix.nurse.android.customer.core.AppPreferences;
import com.elvalix.nurse.android.customer.view.main.MainFrameActivity;
import com.elvalix.nurse.android.customer.view.user.LoginActivity;

import backend.BackendServer;

import org.junit.Test;

/** Job 16 (login by SMS code) and 17 (user agreement). */
public class LoginTest extends UserTestCase {

    @Test
    public void loginBySmsCodeOpensTheMyTabWithTheUser() {
        MainFrameActivity main = openMain();
        click(main, R.id.layout_my);
        LoginActivity login = open(main, LoginActivity.class);

        type(login, R.id.et_mobile, MOBILE);
        click(login, R.id.tv_send_verification_code);
        waitFor("code sent", () -> string(R.string.toast_send_verification_code_success).equals(toast()));
        assertEquals("60s", text(login, R.id.tv_send_verification_code));
        advance(1000);
        assertEquals("59s", text(login, R.id.tv_send_verification_code));
        assertEquals(View.VISIBLE, login.findViewById(R.id.layout_invitation_code).getVisibility());

        type(login, R.id.et_verification_code, BackendServer.lastSmsCode(MOBILE));
        click(login, R.id.tv_login);
        waitFor("login", login::isFinishing);
        assertEquals(string(R.string.toast_login_success), toast());
        assertTrue(AppPreferences.getInstance().isLoggedIn());

        ViewPager pager = main.findViewById(R.id.vp_content);
        assertEquals(2, pager.getCurrentItem());
        waitFor("my tab filled", () -> MOBILE.equals(text(main, R.id.tv_user_mobile)));
        assertEquals("用户0001", text(main, R.id.tv_user_nick_name));
    }
}
