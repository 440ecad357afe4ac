/*
 * Binds AdActivity's views by resource id into its package-visible fields and wires taps on the
 * skip and ad areas to skipAd and gotoAd. unbind clears only the three fields and leaves the click
 * listeners on the views.
 */
package com.elvalix.nurse.android.customer.view.splash;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elvalix.nurse.android.customer.R;

public class AdActivity$$ViewBinder<T extends AdActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is missing from the layout,
    // so each of these ids must exist in activity_ad.
    view = finder.findRequiredView(source, R.id.iv_ad, "field 'mIvAd'");
    target.mIvAd = finder.castView(view, R.id.iv_ad, "field 'mIvAd'");
    view = finder.findRequiredView(source, R.id.layout_skip, "field 'mLayoutSkip' and method 'skipAd'");
    target.mLayoutSkip = view;
    // DebouncingOnClickListener collapses rapid repeat taps into a single call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.skipAd();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_timer, "field 'mTvTimer'");
    target.mTvTimer = finder.castView(view, R.id.tv_timer, "field 'mTvTimer'");
    view = finder.findRequiredView(source, R.id.layout_ad, "method 'gotoAd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.gotoAd();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mIvAd = null;
    target.mLayoutSkip = null;
    target.mTvTimer = null;
  }
}
