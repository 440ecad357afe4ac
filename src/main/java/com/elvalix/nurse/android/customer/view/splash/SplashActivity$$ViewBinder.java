/*
 * Assigns the splash ImageView to mIvSplash, failing if iv_splash is missing from the layout, and
 * nulls the field again on unbind.
 */
package com.elvalix.nurse.android.customer.view.splash;

import android.view.View;

import butterknife.ButterKnife;

import com.elvalix.nurse.android.customer.R;

public class SplashActivity$$ViewBinder<T extends SplashActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_splash, "field 'mIvSplash'");
    target.mIvSplash = finder.castView(view, R.id.iv_splash, "field 'mIvSplash'");
  }

  @Override public void unbind(T target) {
    target.mIvSplash = null;
  }
}
