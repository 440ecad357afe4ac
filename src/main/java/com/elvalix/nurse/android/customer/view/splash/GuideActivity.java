/*
 * Runs the first-launch guide. It builds one page per image in guideImages up front, shows the
 * pages in a ViewPager, and shows an enter button only on the last page. Entering clears the
 * first-open flag, then goes to the ad screen when the stored system config has an ad cover, or
 * straight to the main screen otherwise.
 */
package com.elvalix.nurse.android.customer.view.splash;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.elvalix.nurse.android.customer.R;
import com.elvalix.nurse.android.customer.core.AppPreferences;
import com.elvalix.nurse.android.customer.util.StringUtils;
import com.elvalix.nurse.android.customer.model.SysConfigModel;
import com.elvalix.nurse.android.customer.view.base.BaseActivity;
import com.elvalix.nurse.android.customer.view.main.MainFrameActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 欢迎引导界面
 */
public class GuideActivity extends BaseActivity {
    @Bind(R.id.vp_guide)
    ViewPager mVpGuide;

    private List<View> pages;
    /**
     * The number and order of pages come from this array; adding an image adds a page, and the
     * enter button moves to the new last one.
     */
    private int[] guideImages = new int[]{
            R.mipmap.bg_guide_1,
            R.mipmap.bg_guide_2,
            R.mipmap.bg_guide_3
    };

    public static void start(Context context) {
        Intent intent = new Intent(context, GuideActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_guide);
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void initData() {
        initPages();
    }

    @Override
    public void onRightClick() {
    }

    private void initPages() {
        // Every page is inflated and kept in memory; the adapter only attaches and detaches these
        // same views.
        pages = new ArrayList<>();
        for (int i = 0; i < guideImages.length; i++) {
            final int imageRes = guideImages[i];
            View view = LayoutInflater.from(this).inflate(R.layout.layout_guide_item, null);
            ImageView ivGuide = (ImageView) view.findViewById(R.id.iv_guide);
            ivGuide.setImageResource(imageRes);
            // 只有最后一页显示进入按钮
            TextView tvEnter = (TextView) view.findViewById(R.id.tv_enter);
            // With three images, i of 0 and 1 hides the button and i of 2 shows it.
            if (i < (guideImages.length - 1)) {
                tvEnter.setVisibility(View.GONE);
            } else {
                tvEnter.setVisibility(View.VISIBLE);
                tvEnter.setOnClickListener(GuideEnterClickListener.create(this));
            }
            pages.add(view);
        }
        mVpGuide.setAdapter(new PagerAdapter() {
            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // The prebuilt view itself is returned as the page key, which is why
                // isViewFromObject compares by identity.
                container.addView(pages.get(position), 0);
                return pages.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView(pages.get(position));
            }

            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        });
    }

    /**
     * Package-private so GuideEnterClickListener in this package can call it.
     */
    void onEnterClick(View view) {
        String adCover = null;
        String adUrl = null;
        final SysConfigModel sysConfigModel = AppPreferences.getInstance().getSysConfig();
        if (sysConfigModel != null) {
            adCover = sysConfigModel.getAdCover();
        }
        if (sysConfigModel != null) {
            adUrl = sysConfigModel.getAdUrl();
        }
        // A null or empty cover skips the ad; adUrl may still be null here, and in that case taps
        // on the ad do nothing.
        if (StringUtils.isNotEmpty(adCover)) {
            AdActivity.start(this, adCover, adUrl);
            // Clearing the flag in both branches keeps SplashActivity from routing to this guide
            // again on later launches.
            AppPreferences.getInstance().setFirstOpen(false);
            finish();
        } else {
            // 不展示广告，直接跳转到主页面
            MainFrameActivity.start(this);
            AppPreferences.getInstance().setFirstOpen(false);
            finish();
            hideSystemUi();
        }
    }
}
