/*
 * Shows a screen with a toolbar titled with the version page title and one line holding the app
 * name, app type and installed version name. The toolbar back area calls onLeftClick.
 */
package com.elvalix.nurse.android.customer.view.user;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.elvalix.nurse.android.customer.R;
import com.elvalix.nurse.android.customer.view.base.BaseActivity;

/**
 * 版本页面
 */
public class VersionActivity extends BaseActivity {

	@Bind(R.id.toolbar) protected Toolbar mToolbar;
	@Bind(R.id.tv_toolbar_title) protected TextView mTvTitle;
	@Bind(R.id.tv_version) protected TextView mTvVersion;

	public static void start(Context context) {
		Intent intent = new Intent(context, VersionActivity.class);
		context.startActivity(intent);
	}

	@Override protected void initLayout() {
		setContentView(R.layout.activity_version);
	}

	@Override protected void initListeners() {
		initToolbar(mToolbar);
		// Zero insets remove the toolbar's default content padding at both edges.
		mToolbar.setContentInsetsAbsolute(0, 0);
		mTvTitle.setText(R.string.page_title_version);
	}

	@Override protected void initViews() {

	}

	@Override protected void initData() {
		mTvVersion.setText(getVersionText());
	}

	/**
	 * The ViewBinder attaches this method to the back area, and it only defers to BaseActivity.
	 */
	@OnClick(R.id.layout_toolbar_back) @Override public void onLeftClick() {
		super.onLeftClick();
	}

	@Override public void onRightClick() {

	}

	/**
	 * Joins the parts with no separator, so app name "X", type "Y" and version "2.1" give "XY2.1".
	 * If the package lookup throws NameNotFoundException, the version stays "1.0.0".
	 */
	private String getVersionText() {
		String appName = getString(R.string.app_name);
		String appType = getString(R.string.app_type);
		String versionName = "1.0.0";
		try {
			PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
			versionName = info.versionName;
		} catch (PackageManager.NameNotFoundException ex) {
			// 取不到包信息时使用默认版本号
		}
		return appName + appType + versionName;
	}
}
