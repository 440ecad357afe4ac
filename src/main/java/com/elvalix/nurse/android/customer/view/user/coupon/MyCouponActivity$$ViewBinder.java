/*
 * Connects MyCouponActivity to its inflated layout. bind looks up each view by id in the given
 * source and stores it in the matching activity field, then wires click handlers onto the back
 * button and the three tab layouts. unbind clears those fields again. Every lookup is required, so
 * bind must run after the layout has been set.
 */
package com.elvalix.nurse.android.customer.view.user.coupon;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elvalix.nurse.android.customer.R;

public class MyCouponActivity$$ViewBinder<T extends MyCouponActivity>
    implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.tv_toolbar_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_toolbar_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.tv_unused, "field 'mTvUnused'");
    target.mTvUnused = finder.castView(view, R.id.tv_unused, "field 'mTvUnused'");
    view = finder.findRequiredView(source, R.id.view_unused_highlight, "field 'mViewUnusedHighlight'");
    // The highlight bars are stored as plain View, so no cast is needed.
    target.mViewUnusedHighlight = view;
    view = finder.findRequiredView(source, R.id.tv_used, "field 'mTvUsed'");
    target.mTvUsed = finder.castView(view, R.id.tv_used, "field 'mTvUsed'");
    view = finder.findRequiredView(source, R.id.view_used_highlight, "field 'mViewUsedHighlight'");
    target.mViewUsedHighlight = view;
    view = finder.findRequiredView(source, R.id.tv_expired, "field 'mTvExpired'");
    target.mTvExpired = finder.castView(view, R.id.tv_expired, "field 'mTvExpired'");
    view = finder.findRequiredView(source, R.id.view_expired_highlight, "field 'mViewExpiredHighlight'");
    target.mViewExpiredHighlight = view;
    view = finder.findRequiredView(source, R.id.vp_coupon, "field 'mVpCoupon'");
    target.mVpCoupon = finder.castView(view, R.id.vp_coupon, "field 'mVpCoupon'");
    view = finder.findRequiredView(source, R.id.layout_toolbar_back, "method 'onLeftClick'");
    // The debouncing listener keeps a fast double tap from calling the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLeftClick();
      }
    });
    view = finder.findRequiredView(source, R.id.layout_unused, "method 'selectTab'");
    // All three tab layouts go to selectTab and pass the tapped view, whose id tells it which page
    // to show.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectTab(v);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_used, "method 'selectTab'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectTab(v);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_expired, "method 'selectTab'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectTab(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the click listeners set in bind stay on their views.
    target.mToolbar = null;
    target.mTvTitle = null;
    target.mTvUnused = null;
    target.mViewUnusedHighlight = null;
    target.mTvUsed = null;
    target.mViewUsedHighlight = null;
    target.mTvExpired = null;
    target.mViewExpiredHighlight = null;
    target.mVpCoupon = null;
  }
}
