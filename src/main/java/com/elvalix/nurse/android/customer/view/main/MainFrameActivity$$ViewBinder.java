/*
 * Connects MainFrameActivity's bottom tab bar and content pager to the activity's fields, and
 * sends taps on the three tab containers to selectTab. bind looks up each view by resource ID in
 * source, casts it to the field's type and assigns it. unbind clears the same ten fields so the
 * activity stops holding the views. Every lookup is required, so a layout that lacks any of these
 * IDs fails during binding instead of leaving a field null.
 */
package com.elvalix.nurse.android.customer.view.main;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elvalix.nurse.android.customer.R;

public class MainFrameActivity$$ViewBinder<T extends MainFrameActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_home, "field 'mIvHome'");
    target.mIvHome = finder.castView(view, R.id.iv_home, "field 'mIvHome'");
    view = finder.findRequiredView(source, R.id.tv_home, "field 'mTvHome'");
    target.mTvHome = finder.castView(view, R.id.tv_home, "field 'mTvHome'");
    view = finder.findRequiredView(source, R.id.view_home_tips, "field 'mViewHomeTips'");
    // The tips views are plain View fields, so they are assigned without a cast.
    target.mViewHomeTips = view;
    view = finder.findRequiredView(source, R.id.iv_order_list, "field 'mIvOrderList'");
    target.mIvOrderList = finder.castView(view, R.id.iv_order_list, "field 'mIvOrderList'");
    view = finder.findRequiredView(source, R.id.tv_order_list, "field 'mTvOrderList'");
    target.mTvOrderList = finder.castView(view, R.id.tv_order_list, "field 'mTvOrderList'");
    view = finder.findRequiredView(source, R.id.view_order_list_tips, "field 'mViewOrderListTips'");
    target.mViewOrderListTips = view;
    view = finder.findRequiredView(source, R.id.iv_my, "field 'mIvMy'");
    target.mIvMy = finder.castView(view, R.id.iv_my, "field 'mIvMy'");
    view = finder.findRequiredView(source, R.id.tv_my, "field 'mTvMy'");
    target.mTvMy = finder.castView(view, R.id.tv_my, "field 'mTvMy'");
    view = finder.findRequiredView(source, R.id.view_my_tips, "field 'mViewMyTips'");
    target.mViewMyTips = view;
    view = finder.findRequiredView(source, R.id.vp_content, "field 'mViewPagerContent'");
    target.mViewPagerContent = finder.castView(view, R.id.vp_content, "field 'mViewPagerContent'");
    view = finder.findRequiredView(source, R.id.layout_home, "method 'selectTab'");
    // The debouncing listener filters out rapid repeated clicks before it calls doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three tab containers call the same selectTab, which tells them apart by the clicked
        // view's ID.
        target.selectTab(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_order_list, "method 'selectTab'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectTab(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_my, "method 'selectTab'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectTab(p0);
      }
    });
  }

  /**
   * Only the fields are cleared here; the click listeners set in bind stay attached to their
   * views.
   */
  @Override
  public void unbind(T target) {
    target.mIvHome = null;
    target.mTvHome = null;
    target.mViewHomeTips = null;
    target.mIvOrderList = null;
    target.mTvOrderList = null;
    target.mViewOrderListTips = null;
    target.mIvMy = null;
    target.mTvMy = null;
    target.mViewMyTips = null;
    target.mViewPagerContent = null;
  }
}
