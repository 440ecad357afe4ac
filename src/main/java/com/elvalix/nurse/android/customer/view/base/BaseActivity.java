/*
 * Base for the app's activities. onCreate registers the activity with AppManager, then runs the
 * subclass hooks in a fixed order: initLayout, view binding, initViews, initListeners, initData. A
 * subclass may assign handler; the message helpers do nothing while it is null, and onDestroy
 * empties its queue and clears it. Pause and resume are reported to the analytics and push SDKs,
 * and the loading view is built the first time it is needed.
 */
package com.elvalix.nurse.android.customer.view.base;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.WindowManager;

import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;

import com.elvalix.nurse.android.customer.util.AppManager;
import com.elvalix.nurse.android.customer.widget.LoadingView;
import com.umeng.analytics.MobclickAgent;

/**
 * activity 基类
 */

public abstract class BaseActivity extends AppCompatActivity {
	/**
	 * Stays null unless a subclass assigns it, so any message sent before that, or after
	 * onDestroy, is dropped.
	 */
	protected Handler handler;
	protected LoadingView loadingView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppManager.getInstance().addActivity(this);
		initLayout();
		// Runs after initLayout, because binding looks up views in the content that initLayout
		// must already have set.
		ButterKnife.bind(this);
		initViews();
		initListeners();
		initData();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Paired with the calls in onResume, so the SDKs see every pause and resume.
		MobclickAgent.onPause(this);
		JPushInterface.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		JPushInterface.onResume(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (handler != null) {
			// A null token removes every pending message and runnable, so no delayed message
			// reaches a destroyed activity.
			handler.removeCallbacksAndMessages(null);
			handler = null;
		}
		// Deregisters from AppManager, undoing the registration made at the start of onCreate.
		AppManager.getInstance().removeActivity(this);
	}

	/**
	 * Uses the layout's toolbar as the action bar; the page title is shown by tv_toolbar_title, so
	 * the default window title is hidden.
	 */
	protected void initToolbar(Toolbar toolbar) {
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
	}

	public void onLeftClick() {
		finish();
	}

	public abstract void onRightClick();

	public void postEmptyMessage(int what) {
		if (handler != null) {
			handler.sendEmptyMessage(what);
		}
	}

	public void sendMessage(int what, Object object) {
		if (handler != null) {
			// Takes a pooled Message with what and obj already set.
			Message message = handler.obtainMessage(what, object);
			handler.sendMessage(message);
		}
	}

	protected void postEmptyMessageDelayed(int what, long delayMillis) {
		if (handler != null) {
			handler.sendEmptyMessageDelayed(what, delayMillis);
		}
	}

	protected void postMessageDelayed(int what, int object, long delayMillis) {
		if (handler != null) {
			// The int is boxed into an Integer and stored in obj, not arg1, so the receiving code
			// must read msg.obj.
			Message message = handler.obtainMessage(what, object);
			handler.sendMessageDelayed(message, delayMillis);
		}
	}

	protected void cancelMessage(int what) {
		if (handler != null) {
			// Drops only messages with this what that are still queued, including delayed ones.
			handler.removeMessages(what);
		}
	}

	protected void enterFullScreen() {
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	@SuppressWarnings("deprecation")
	protected void hideSystemUi() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			// These layout flags lay the content out behind the status and navigation bars while
			// keeping the layout stable; they do not hide the bars themselves.
			getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
					View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
					View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
		} else {
			// Before API 16, this path clears the FULLSCREEN and LAYOUT_NO_LIMITS window flags.
			WindowManager.LayoutParams attrs = getWindow().getAttributes();
			attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
			getWindow().setAttributes(attrs);
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
		}
	}

	protected abstract void initLayout();

	protected abstract void initViews();

	protected abstract void initListeners();

	protected abstract void initData();

	protected void showLoading() {
		// Built once, on the first call, and reused after that.
		if (loadingView == null) {
			loadingView = new LoadingView(this);
		}
		loadingView.show();
	}

	public void hideLoading() {
		// Does nothing if showLoading was never called.
		if (loadingView != null) {
			loadingView.hide();
		}
	}
}
