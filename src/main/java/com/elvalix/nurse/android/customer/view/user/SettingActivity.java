/*
 * Settings screen with a custom toolbar and rows for the version page, an about web page and
 * logout. Setup is split across BaseActivity hooks, and initListeners reads mToolbar and mTvTitle,
 * so binding must already have run when it is called. Logout shuts down push, clears the stored
 * user and ends the analytics profile, then tells other screens through the event bus before
 * closing.
 */
package com.elvalix.nurse.android.customer.view.user;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.elvalix.nurse.android.customer.R;
import com.elvalix.nurse.android.customer.bean.LogoutEvent;
import com.elvalix.nurse.android.customer.bean.ShowHomeEvent;
import com.elvalix.nurse.android.customer.core.AppPreferences;
import com.elvalix.nurse.android.customer.view.base.BaseActivity;
import com.elvalix.nurse.android.customer.view.common.WebViewActivity;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;

public class SettingActivity extends BaseActivity {

    @Bind(R.id.tv_toolbar_title)
    protected TextView mTvTitle;
    @Bind(R.id.toolbar)
    protected Toolbar mToolbar;

    public static void start(Context context) {
        context.startActivity(new Intent(context, SettingActivity.class));
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_setting);
    }

    @Override
    protected void initListeners() {
        initToolbar(mToolbar);
        // Zero insets let the custom title layout start at the toolbar's edge instead of after the
        // default content inset.
        mToolbar.setContentInsetsAbsolute(0, 0);
        mTvTitle.setText(R.string.page_title_setting);
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {

    }

    @OnClick(R.id.layout_toolbar_back)
    @Override
    public void onLeftClick() {
        super.onLeftClick();
    }

    @Override
    public void onRightClick() {

    }

    @OnClick(R.id.layout_version)
    public void gotoVersion() {
        VersionActivity.start(SettingActivity.this);
    }

    @OnClick(R.id.layout_about)
    public void gotoAbout() {
        // The about page opens in the shared web view screen, titled with a localized string.
        WebViewActivity.start(SettingActivity.this,getString(R.string.page_title_about),"http://www.company.example/about");
    }

    /**
     * Logout stops push and clears its notifications before the stored user is cleared. It then
     * posts LogoutEvent(-1) to the bus and closes this screen.
     */
    @OnClick(R.id.tv_logout)
    public void logout() {
        JPushInterface.stopPush(this);
        JPushInterface.clearAllNotifications(this);
        AppPreferences.getInstance().clearUser();
        // This ends the analytics profile tied to the account, after the local user has been
        // cleared.
        MobclickAgent.onProfileSignOff();
        EventBus.getDefault().post(new LogoutEvent(-1));
        // ShowHomeEvent is posted after LogoutEvent. With EventBus's default posting mode,
        // MyFragment's LogoutEvent handler has already cleared its user before this second event
        // goes out.
        EventBus.getDefault().post(new ShowHomeEvent());
        finish();
    }
}
