/*
 * Wires NewDemandActivity's views for ButterKnife. bind looks up each view in source, stores it in
 * the matching field and attaches debounced click listeners that call the activity's handlers;
 * unbind clears the fields again. Every lookup is required, so the layout must contain each id,
 * and the target fields must be reachable from this package.
 */
package com.elvalix.nurse.android.customer.view.demand;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elvalix.nurse.android.customer.R;

public class NewDemandActivity$$ViewBinder<T extends com.elvalix.nurse.android.customer.view.demand.NewDemandActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string only feeds the error raised when the id is missing from source; it
    // names the field or method that needed the view.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.tv_toolbar_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_toolbar_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.layout_toolbar_menu, "field 'mLayoutMenu' and method 'onRightClick'");
    // mLayoutMenu is typed as a plain View, so the found view is assigned without castView; the
    // same view also gets the onRightClick listener.
    target.mLayoutMenu = view;
    // DebouncingOnClickListener drops a second click that arrives before the first has been
    // handled, so a fast double tap reaches the target method once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onRightClick();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_toolbar_menu, "field 'mTvMenu'");
    target.mTvMenu = finder.castView(view, R.id.tv_toolbar_menu, "field 'mTvMenu'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'mTvTime'");
    target.mTvTime = finder.castView(view, R.id.tv_time, "field 'mTvTime'");
    view = finder.findRequiredView(source, R.id.tv_address, "field 'mTvAddress'");
    target.mTvAddress = finder.castView(view, R.id.tv_address, "field 'mTvAddress'");
    view = finder.findRequiredView(source, R.id.et_desc, "field 'mEtDesc'");
    target.mEtDesc = finder.castView(view, R.id.et_desc, "field 'mEtDesc'");
    view = finder.findRequiredView(source, R.id.tv_submit, "field 'mTvSubmit' and method 'submit'");
    target.mTvSubmit = finder.castView(view, R.id.tv_submit, "field 'mTvSubmit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.submit();
      }
    });
    // The back, time and address rows have no bound field; they are looked up only to attach
    // listeners, so unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.layout_toolbar_back, "method 'onLeftClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onLeftClick();
      }
    });
    view = finder.findRequiredView(source, R.id.layout_time, "method 'chooseServiceTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.chooseServiceTime();
      }
    });
    view = finder.findRequiredView(source, R.id.layout_address, "method 'chooseServiceLocation'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.chooseServiceLocation();
      }
    });
  }

  /**
   * Only the eight fields are nulled; the click listeners set in bind stay on their views and
   * still reference target.
   */
  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.mTvTitle = null;
    target.mLayoutMenu = null;
    target.mTvMenu = null;
    target.mTvTime = null;
    target.mTvAddress = null;
    target.mEtDesc = null;
    target.mTvSubmit = null;
  }
}
