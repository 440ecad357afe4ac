/*
 * Shows an ad image during a three-second countdown, then opens MainFrameActivity and closes
 * itself. Skip and a tap on the ad both end the countdown early by cancelling the timer and
 * running its onFinish directly, so they leave through the same exit as the timer running out. A
 * tap on the ad also opens the ad URL in WebViewActivity when a URL was passed.
 */
package com.elvalix.nurse.android.customer.view.splash;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.elvalix.nurse.android.customer.R;
import com.elvalix.nurse.android.customer.util.ImageLoader;
import com.elvalix.nurse.android.customer.util.StringUtils;
import com.elvalix.nurse.android.customer.view.base.BaseActivity;
import com.elvalix.nurse.android.customer.view.common.WebViewActivity;
import com.elvalix.nurse.android.customer.view.main.MainFrameActivity;

/**
 * 广告页
 */
public class AdActivity extends BaseActivity {
    private static final String EXTRA_AD_COVER = "adCover";
    private static final String EXTRA_AD_URL = "adUrl";

    /**
     * These fields are package-private so the generated binder in this package can assign them.
     */
    @Bind(R.id.iv_ad)
    ImageView mIvAd;
    @Bind(R.id.layout_skip)
    View mLayoutSkip;
    @Bind(R.id.tv_timer)
    TextView mTvTimer;

    private String adCover;
    private String adUrl;
    private CountDownTimer countDownTimer;

    /**
     * Either extra may be null. The cover goes to ImageLoader, and the URL decides whether taps on
     * the ad do anything.
     */
    public static void start(Context context, String adCover, String adUrl) {
        Intent intent = new Intent(context, AdActivity.class);
        intent.putExtra(EXTRA_AD_COVER, adCover);
        intent.putExtra(EXTRA_AD_URL, adUrl);
        context.startActivity(intent);
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_ad);
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected void initViews() {
        final Intent intent = getIntent();
        if (intent != null) {
            adCover = intent.getStringExtra(EXTRA_AD_COVER);
            adUrl = intent.getStringExtra(EXTRA_AD_URL);
        }
    }

    @Override
    protected void initData() {
        // 展示图片
        ImageLoader.load(this, mIvAd, adCover);
        startCountdown();
    }

    @Override
    public void onRightClick() {
    }

    @OnClick(R.id.layout_ad)
    public void gotoAd() {
        // With an empty or missing URL, the tap is ignored and the countdown keeps running.
        if (!StringUtils.isEmpty(adUrl)) {
            // finishAd starts MainFrameActivity first, so the web view is started after it and
            // lands on top.
            finishAd();
            WebViewActivity.start(this, null, adUrl);
        }
    }

    @OnClick(R.id.layout_skip)
    public void skipAd() {
        finishAd();
    }

    private void startCountdown() {
        // The timer is created only once; a later call restarts the same timer instead of building
        // another.
        if (countDownTimer == null) {
            mTvTimer.setText(String.valueOf(3));
            countDownTimer = new CountDownTimer(3 * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Integer division truncates, so 2,400 ms remaining shows "2".
                    mTvTimer.setText(String.valueOf(millisUntilFinished / 1000));
                }

                @Override
                public void onFinish() {
                    mTvTimer.setText("0");
                    mLayoutSkip.setVisibility(View.GONE);
                    MainFrameActivity.start(AdActivity.this);
                    finish();
                    hideSystemUi();
                }
            };
        }
        countDownTimer.start();
    }

    /**
     * An ad left with back stops its countdown, so it opens nothing.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * Calling onFinish by hand after cancel makes skip and ad taps take the same exit as the
     * countdown ending; when no timer exists yet, nothing happens.
     */
    private void finishAd() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer.onFinish();
        }
    }
}
