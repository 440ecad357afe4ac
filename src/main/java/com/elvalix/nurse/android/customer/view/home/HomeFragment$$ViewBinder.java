/*
 * Connects the home screen's layout to a HomeFragment. bind looks up each view by resource id in
 * the given source and stores it in the fragment's matching field, casting it where the field has
 * a narrower type. It also attaches click listeners that call the fragment's handler methods, and
 * unbind sets the stored fields back to null. bind must run after the layout has been inflated.
 * Because this class writes the fields and calls the handlers directly, they need at least package
 * access in HomeFragment.
 */
package com.elvalix.nurse.android.customer.view.home;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elvalix.nurse.android.customer.R;
import com.elvalix.nurse.android.customer.widget.PullToRefreshLayout;

/**
 * The type bound lets one binder serve HomeFragment and any subclass, since it only touches
 * members that HomeFragment declares.
 */
public class HomeFragment$$ViewBinder<T extends HomeFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup goes through findRequiredView, which fails with the quoted description when the
   * id is missing from the source. A layout without one of these ids therefore fails at bind time
   * instead of leaving a null field. The single local view is reused for every step, so each
   * listener captures the final target rather than the view.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layout_home, "field 'mLayoutHome'");
    // castView checks the found view against the field's declared type, here PullToRefreshLayout,
    // and fails with the description if the layout uses an incompatible class.
    target.mLayoutHome = finder.castView(view, R.id.layout_home, "field 'mLayoutHome'");
    view = finder.findRequiredView(source, R.id.layout_city, "field 'mLayoutCity' and method 'selectCity'");
    // Fields declared as plain View take the found view directly with no cast, so the layout may
    // use any view class for them.
    target.mLayoutCity = view;
    // DebouncingOnClickListener drops clicks that arrive right after one has been handled, so a
    // quick double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectCity();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_city, "field 'mTvCity'");
    target.mTvCity = finder.castView(view, R.id.tv_city, "field 'mTvCity'");
    view = finder.findRequiredView(source, R.id.vp_banner, "field 'mVpBanner'");
    target.mVpBanner = finder.castView(view, R.id.vp_banner, "field 'mVpBanner'");
    view = finder.findRequiredView(source, R.id.view_banner_placeholder, "field 'mIvBannerPlaceHolder'");
    target.mIvBannerPlaceHolder = finder.castView(view, R.id.view_banner_placeholder, "field 'mIvBannerPlaceHolder'");
    view = finder.findRequiredView(source, R.id.layout_indicator_container, "field 'mLayoutIndicatorContainer'");
    target.mLayoutIndicatorContainer = view;
    view = finder.findRequiredView(source, R.id.layout_indicator, "field 'mLayoutIndicator'");
    target.mLayoutIndicator = finder.castView(view, R.id.layout_indicator, "field 'mLayoutIndicator'");
    view = finder.findRequiredView(source, R.id.tv_banner, "field 'mTvBanner'");
    target.mTvBanner = finder.castView(view, R.id.tv_banner, "field 'mTvBanner'");
    view = finder.findRequiredView(source, R.id.vf_message, "field 'mVfMessage'");
    target.mVfMessage = finder.castView(view, R.id.vf_message, "field 'mVfMessage'");
    view = finder.findRequiredView(source, R.id.layout_temp_part_time, "field 'mLayoutTempPartTime' and method 'queryOrder'");
    target.mLayoutTempPartTime = view;
    // All six service layouts route to the same queryOrder and pass the clicked view, which
    // queryOrder tells apart by its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.queryOrder(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_temp_part_time_tips, "field 'mIvTempPartTimeTips'");
    target.mIvTempPartTimeTips = view;
    view = finder.findRequiredView(source, R.id.layout_fixed_part_time, "field 'mLayoutFixedPartTime' and method 'queryOrder'");
    target.mLayoutFixedPartTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.queryOrder(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_fixed_part_time_tips, "field 'mIvFixedPartTimeTips'");
    target.mIvFixedPartTimeTips = view;
    view = finder.findRequiredView(source, R.id.layout_house_keeper, "field 'mLayoutHouseKeeper' and method 'queryOrder'");
    target.mLayoutHouseKeeper = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.queryOrder(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_house_keeper_tips, "field 'mIvHouseKeeperTips'");
    target.mIvHouseKeeperTips = view;
    view = finder.findRequiredView(source, R.id.layout_baby_keeper, "field 'mLayoutBabyKeeper' and method 'queryOrder'");
    target.mLayoutBabyKeeper = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.queryOrder(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_baby_keeper_tips, "field 'mIvBabyKeeperTips'");
    target.mIvBabyKeeperTips = view;
    view = finder.findRequiredView(source, R.id.layout_elder_keeper, "field 'mLayoutElderKeeper' and method 'queryOrder'");
    target.mLayoutElderKeeper = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.queryOrder(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_elder_keeper_tips, "field 'mIvElderKeeperTips'");
    target.mIvElderKeeperTips = view;
    view = finder.findRequiredView(source, R.id.layout_puerpera_keeper, "field 'mLayoutPuerperaKeeper' and method 'queryOrder'");
    target.mLayoutPuerperaKeeper = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.queryOrder(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_puerpera_keeper_tips, "field 'mIvPuerperaKeeperTips'");
    target.mIvPuerperaKeeperTips = view;
    view = finder.findRequiredView(source, R.id.iv_ad, "field 'mIvAd' and method 'gotoAd'");
    // This view is both stored and clickable: the cast to ImageView fills mIvAd, and the same view
    // then gets the listener that calls gotoAd.
    target.mIvAd = finder.castView(view, R.id.iv_ad, "field 'mIvAd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.gotoAd();
      }
    });
    // From here on the views are only click targets. No field keeps them, so unbind has nothing to
    // clear for them.
    view = finder.findRequiredView(source, R.id.tv_assist, "method 'gotoAssist'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.gotoAssist();
      }
    });
    view = finder.findRequiredView(source, R.id.layout_golden_service, "method 'gotoGoldenService'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.gotoGoldenService();
      }
    });
    view = finder.findRequiredView(source, R.id.layout_new_store, "method 'gotoNewDemand'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The new-store and prolactin layouts share gotoNewDemand, which picks the demand type
        // from the passed view's id.
        target.gotoNewDemand(v);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_prolactin, "method 'gotoNewDemand'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.gotoNewDemand(v);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_aunt_list, "method 'gotoAuntList'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.gotoAuntList();
      }
    });
    view = finder.findRequiredView(source, R.id.layout_store_list, "method 'gotoStoreList'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.gotoStoreList();
      }
    });
    view = finder.findRequiredView(source, R.id.layout_customer_service, "method 'callCustomerService'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.callCustomerService();
      }
    });
    view = finder.findRequiredView(source, R.id.layout_wechat_follow, "method 'followWechat'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.followWechat();
      }
    });
  }

  /**
   * Sets each field that bind filled back to null, so the fragment no longer holds views once its
   * layout is gone. The click listeners stay on the views themselves. Any fragment code that reads
   * these fields after unbind sees null, which is why the message-flipper methods check for it.
   */
  @Override
  public void unbind(T target) {
    target.mLayoutHome = null;
    target.mLayoutCity = null;
    target.mTvCity = null;
    target.mVpBanner = null;
    target.mIvBannerPlaceHolder = null;
    target.mLayoutIndicatorContainer = null;
    target.mLayoutIndicator = null;
    target.mTvBanner = null;
    target.mVfMessage = null;
    target.mLayoutTempPartTime = null;
    target.mIvTempPartTimeTips = null;
    target.mLayoutFixedPartTime = null;
    target.mIvFixedPartTimeTips = null;
    target.mLayoutHouseKeeper = null;
    target.mIvHouseKeeperTips = null;
    target.mLayoutBabyKeeper = null;
    target.mIvBabyKeeperTips = null;
    target.mLayoutElderKeeper = null;
    target.mIvElderKeeperTips = null;
    target.mLayoutPuerperaKeeper = null;
    target.mIvPuerperaKeeperTips = null;
    target.mIvAd = null;
  }
}
