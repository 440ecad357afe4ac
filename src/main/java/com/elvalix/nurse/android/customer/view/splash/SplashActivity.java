/*
 * Shows a full-screen splash, then after AppConstants.LONG_DELAY_MS routes onward on the UI thread
 * through a runnable posted on the splash image. A first launch goes to the guide. Later launches
 * go to the ad screen when the stored config has an ad cover, or to the main screen otherwise.
 */
package com.elvalix.nurse.android.customer.view.splash;

import android.os.Bundle;
import android.widget.ImageView;

import butterknife.Bind;

import com.elvalix.nurse.android.customer.core.AppConstants;
import com.elvalix.nurse.android.customer.R;
import com.elvalix.nurse.android.customer.core.AppPreferences;
import com.elvalix.nurse.android.customer.util.StringUtils;
import com.elvalix.nurse.android.customer.model.SysConfigModel;
import com.elvalix.nurse.android.customer.view.base.BaseActivity;
import com.elvalix.nurse.android.customer.view.main.MainFrameActivity;

/**
 * 欢迎启动页
 */
public class SplashActivity extends BaseActivity {
    @Bind(R.id.iv_splash)
    ImageView mIvSplash;

    private Runnable startRunnable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enterFullScreen();
        // 等待3秒，开始跳转页面
        startRunnable = SplashStartRunnable.create(this);
        // mIvSplash is dereferenced here, so it must already be bound once super.onCreate returns.
        mIvSplash.postDelayed(startRunnable, AppConstants.LONG_DELAY_MS);
    }

    /**
     * A splash left with back before the delay ends opens nothing.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mIvSplash.removeCallbacks(startRunnable);
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_splash);
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onRightClick() {
    }

    @Override
    public void finish() {
        // Every finish, including those in navigateNext, uses a fade-out exit animation and no
        // enter animation.
        super.finish();
        overridePendingTransition(0, R.anim.fade_out);
    }

    /**
     * Package-private so SplashStartRunnable in this package can call it.
     */
    final void navigateNext() {
        if (AppPreferences.getInstance().isFirstOpen()) {
            GuideActivity.start(this);
        } else {
            String adCover = null;
            String adUrl = null;
            final SysConfigModel sysConfigModel = AppPreferences.getInstance().getSysConfig();
            if (sysConfigModel != null) {
                adCover = sysConfigModel.getAdCover();
            }
            if (sysConfigModel != null) {
                adUrl = sysConfigModel.getAdUrl();
            }
            if (StringUtils.isNotEmpty(adCover)) {
                AdActivity.start(this, adCover, adUrl);
                finish();
            } else {
                // 不展示广告，直接跳转到主页面
                MainFrameActivity.start(this);
                finish();
                hideSystemUi();
            }
        }
    }
}
