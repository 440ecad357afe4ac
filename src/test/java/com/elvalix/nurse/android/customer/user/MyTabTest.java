package com.elvalix.nurse.android.customer.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.elvalix.nurse.android.customer.R;
import com.elvalix.nurse.android.customer.core.AppPreferences;
import com.elvalix.nurse.android.customer.net.ApiClient;
import com.elvalix.nurse.android.customer.view.common.WebViewActivity;
import com.elvalix.nurse.android.customer.view.main.MainFrameActivity;
import com.elvalix.nurse.android.customer.view.user.SettingActivity;
import com.elvalix.nurse.android.customer.view.user.UserInfoActivity;
import com.elvalix.nurse.android.customer.view.user.VersionActivity;

import java.util.HashMap;
import java.util.Map;

import backend.BackendServer;

import org.junit.Test;

/** The my tab, calling customer service, settings, version and the nickname. */
public class MyTabTest extends UserTestCase {

    @Test
    public void myTabShowsTheUserAndTheServicePhoneAndRefreshesWhenOpened() {
        MainFrameActivity main = openMy();
        assertEquals("用户0001", text(main, R.id.tv_user_nick_name));
        assertEquals(MOBILE, text(main, R.id.tv_user_mobile));
        assertEquals("4000000000", text(main, R.id.tv_customer_service_tel));

        Map<String, Object> name = new HashMap<>();
        name.put("userName", "老王");
        call(ApiClient.getApiService().modifyName(AppPreferences.getInstance().getToken(), name));
        click(tab(main, R.id.iv_home));
        click(main, R.id.layout_my);
        waitFor("refreshed", () -> "老王".equals(text(main, R.id.tv_user_nick_name)));
    }

    @Test
    public void customerServiceIsDialled() {
        MainFrameActivity main = openMy();
        click(main, R.id.layout_customer_service);
        Intent dial = nextStarted(main);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4000000000", dial.getDataString());
    }

    @Test
    public void settingsOpenAboutAndVersionAndLogOut() {
        MainFrameActivity main = openMy();
        click(main, R.id.iv_setting);
        SettingActivity setting = open(main, SettingActivity.class);

        click(setting, R.id.layout_about);
        WebViewActivity about = open(setting, WebViewActivity.class);
        assertEquals(string(R.string.page_title_about), text(about, R.id.tv_toolbar_title));
        click(setting, R.id.layout_version);
        VersionActivity version = open(setting, VersionActivity.class);
        assertTrue(text(version, R.id.tv_version).startsWith(string(R.string.app_name) + string(R.string.app_type)));

        click(setting, R.id.tv_logout);
        assertTrue(setting.isFinishing());
        assertFalse(AppPreferences.getInstance().isLoggedIn());
        assertEquals("", text(main, R.id.tv_user_nick_name));
        assertEquals("", text(main, R.id.tv_user_mobile));
    }

    @Test
    public void nicknameIsSavedAndTheMyTabRefreshed() {
        MainFrameActivity main = openMy();
        click(main, R.id.layout_user_info);
        UserInfoActivity info = open(main, UserInfoActivity.class);
        assertEquals("用户0001", text(info, R.id.tv_user_nick_name));

        type(info, R.id.tv_user_nick_name, "  C+小林  ");
        click(info, R.id.layout_toolbar_menu);
        waitFor("saved", info::isFinishing);
        assertEquals(string(R.string.toast_modify_nick_name_success), toast());
        advance(1000);
        waitFor("my tab refreshed", () -> "C+小林".equals(text(main, R.id.tv_user_nick_name)));
        assertEquals("C+小林", AppPreferences.getInstance().getCurrentUser().getNickName());
    }

    @Test
    public void nicknameMustBeOneToNineCharactersAndTheLoginCurrent() {
        MainFrameActivity main = openMy();
        click(main, R.id.layout_user_info);
        UserInfoActivity info = open(main, UserInfoActivity.class);

        type(info, R.id.tv_user_nick_name, "   ");
        click(info, R.id.layout_toolbar_menu);
        assertEquals(string(R.string.toast_empty_nick_name), toast());
        type(info, R.id.tv_user_nick_name, "一二三四五六七八九十");
        click(info, R.id.layout_toolbar_menu);
        assertEquals(string(R.string.toast_user_nick_name_over_length), toast());

        BackendServer.reset();
        type(info, R.id.tv_user_nick_name, "一二三四五六七八九");
        click(info, R.id.layout_toolbar_menu);
        waitFor("expired", () -> "登录已过期，请重新登录".equals(toast()));
        assertFalse(info.isFinishing());

        breakConnection();
        type(info, R.id.tv_user_nick_name, "小王");
        click(info, R.id.layout_toolbar_menu);
        waitFor("failed", () -> string(R.string.toast_server_error).equals(toast()));
    }
}
