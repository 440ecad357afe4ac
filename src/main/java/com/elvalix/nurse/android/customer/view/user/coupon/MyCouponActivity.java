/*
 * Shows the user's coupons in three swipeable pages, one per status: unused, used and expired.
 * initData builds one list fragment per status in that fixed order and hands them to a ViewPager.
 * The tab row both follows and drives the pager: a tab click calls selectTab, which moves the
 * pager, and each page change calls updateTabs to recolor the tabs. The index order 0, 1, 2 is
 * shared by mFragments, selectTab and updateTabs, and must stay aligned across all three.
 */
package com.elvalix.nurse.android.customer.view.user.coupon;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.elvalix.nurse.android.customer.R;
import com.elvalix.nurse.android.customer.model.CouponStatus;
import com.elvalix.nurse.android.customer.view.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class MyCouponActivity extends BaseActivity {

  @Bind(R.id.toolbar)
  Toolbar mToolbar;
  @Bind(R.id.tv_toolbar_title)
  TextView mTvTitle;
  @Bind(R.id.tv_unused)
  TextView mTvUnused;
  @Bind(R.id.view_unused_highlight)
  View mViewUnusedHighlight;
  @Bind(R.id.tv_used)
  TextView mTvUsed;
  @Bind(R.id.view_used_highlight)
  View mViewUsedHighlight;
  @Bind(R.id.tv_expired)
  TextView mTvExpired;
  @Bind(R.id.view_expired_highlight)
  View mViewExpiredHighlight;
  @Bind(R.id.vp_coupon)
  ViewPager mVpCoupon;

  /**
   * Page fragments indexed by pager position, filled once in initData.
   */
  private List<MyCouponListFragment> mFragments;

  public static void start(Context context) {
    Intent intent = new Intent(context, MyCouponActivity.class);
    context.startActivity(intent);
  }

  @Override
  protected void initLayout() {
    setContentView(R.layout.activity_my_coupon);
  }

  @Override
  protected void initViews() {

  }

  @Override
  protected void initListeners() {
    initToolbar(mToolbar);
    // Drops the toolbar's start and end content insets so the custom title layout is not indented.
    mToolbar.setContentInsetsAbsolute(0, 0);
    mTvTitle.setText(R.string.page_title_my_coupon);
  }

  @Override
  protected void initData() {
    mFragments = new ArrayList<>();
    MyCouponListFragment unused = MyCouponListFragment.newInstance(CouponStatus.UNUSED.key);
    MyCouponListFragment used = MyCouponListFragment.newInstance(CouponStatus.USED.key);
    MyCouponListFragment expired = MyCouponListFragment.newInstance(CouponStatus.EXPIRED.key);
    mFragments.add(unused);
    mFragments.add(used);
    mFragments.add(expired);
    // The adapter hands out the prebuilt fragments by position instead of creating new ones, and
    // getCount is 3.
    mVpCoupon.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
      @Override
      public Fragment getItem(int position) {
        return mFragments.get(position);
      }

      @Override
      public int getCount() {
        return mFragments.size();
      }
    });
    mVpCoupon.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrollStateChanged(int state) {

      }

      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

      }

      @Override
      public void onPageSelected(int position) {
        updateTabs(position);
      }
    });
    // The listener is not fired for the page shown first, so the tab state for page 0 is set by
    // hand.
    updateTabs(0);
  }

  @OnClick(R.id.layout_toolbar_back)
  @Override
  public void onLeftClick() {
    super.onLeftClick();
  }

  @Override
  public void onRightClick() {

  }

  @OnClick({R.id.layout_unused, R.id.layout_used, R.id.layout_expired})
  public void selectTab(View view) {
    // setCurrentItem fires onPageSelected, which then recolors the tabs; choosing the page already
    // shown changes nothing.
    switch (view.getId()) {
      case R.id.layout_unused:
        mVpCoupon.setCurrentItem(0);
        break;
      case R.id.layout_used:
        mVpCoupon.setCurrentItem(1);
        break;
      case R.id.layout_expired:
        mVpCoupon.setCurrentItem(2);
        break;
      default:
        break;
    }
  }

  // Highlights the tab matching the current page
  private void updateTabs(int position) {
    // Example: position 1 colors Used blue and shows its bar, while the other two turn black with
    // their bars INVISIBLE, which keeps their space so the row does not shift.
    int color_black = getResources().getColor(R.color.color_black);
    int color_blue = getResources().getColor(R.color.color_blue);
    mTvUnused.setTextColor(position == 0 ? color_blue : color_black);
    mViewUnusedHighlight.setVisibility(position == 0 ? View.VISIBLE : View.INVISIBLE);
    mTvUsed.setTextColor(position == 1 ? color_blue : color_black);
    mViewUsedHighlight.setVisibility(position == 1 ? View.VISIBLE : View.INVISIBLE);
    mTvExpired.setTextColor(position == 2 ? color_blue : color_black);
    mViewExpiredHighlight.setVisibility(position == 2 ? View.VISIBLE : View.INVISIBLE);
  }

}
