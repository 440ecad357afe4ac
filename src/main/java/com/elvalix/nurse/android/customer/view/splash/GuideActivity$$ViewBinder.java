/*
 * Assigns the guide ViewPager to GuideActivity's mVpGuide, failing if vp_guide is missing from the
 * layout, and nulls the field again on unbind.
 */
package com.elvalix.nurse.android.customer.view.splash;

import android.view.View;

import butterknife.ButterKnife;

import com.elvalix.nurse.android.customer.R;

public class GuideActivity$$ViewBinder<T extends GuideActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.vp_guide, "field 'mVpGuide'");
    target.mVpGuide = finder.castView(view, R.id.vp_guide, "field 'mVpGuide'");
  }

  @Override public void unbind(T target) {
    target.mVpGuide = null;
  }
}
