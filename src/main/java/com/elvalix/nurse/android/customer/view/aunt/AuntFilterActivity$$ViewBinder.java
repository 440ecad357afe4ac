/*
 * Binds the filter page's toolbar, title and four option grids into its fields, and wires two
 * clicks: the back area calls onLeftClick and the submit view calls submit. ButterKnife.bind on
 * the activity reaches bind. Each id must be present in the layout, or findRequiredView throws and
 * names the field. unbind nulls the six fields again.
 */
package com.elvalix.nurse.android.customer.view.aunt;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elvalix.nurse.android.customer.R;

public class AuntFilterActivity$$ViewBinder<T extends com.elvalix.nurse.android.customer.view.aunt.AuntFilterActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.tv_toolbar_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_toolbar_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.rv_native_place, "field 'mRvNativePlace'");
    target.mRvNativePlace = finder.castView(view, R.id.rv_native_place, "field 'mRvNativePlace'");
    view = finder.findRequiredView(source, R.id.rv_education, "field 'mRvEducation'");
    target.mRvEducation = finder.castView(view, R.id.rv_education, "field 'mRvEducation'");
    view = finder.findRequiredView(source, R.id.rv_experience, "field 'mRvExperience'");
    target.mRvExperience = finder.castView(view, R.id.rv_experience, "field 'mRvExperience'");
    view = finder.findRequiredView(source, R.id.rv_age, "field 'mRvAge'");
    target.mRvAge = finder.castView(view, R.id.rv_age, "field 'mRvAge'");
    view = finder.findRequiredView(source, R.id.layout_toolbar_back, "method 'onLeftClick'");
    // Quick repeat taps are dropped; a tap goes to the activity's onLeftClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onLeftClick();
      }
    });
    // The submit view only gets a listener and no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.tv_submit, "method 'submit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.submit();
      }
    });
  }

  /**
   * Listeners set in bind stay on their views; only the field references are dropped.
   */
  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.mTvTitle = null;
    target.mRvNativePlace = null;
    target.mRvEducation = null;
    target.mRvExperience = null;
    target.mRvAge = null;
  }
}
