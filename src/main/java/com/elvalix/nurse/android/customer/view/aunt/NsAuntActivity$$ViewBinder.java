/*
 * Binds the toolbar, title, menu text, menu area and content container of NsAuntActivity, and
 * wires debounced clicks on the menu area and the back area to onRightClick and onLeftClick.
 * unbind clears only the fields, since the back area is never stored in a field.
 */
package com.elvalix.nurse.android.customer.view.aunt;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elvalix.nurse.android.customer.R;

public class NsAuntActivity$$ViewBinder<T extends NsAuntActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.tv_toolbar_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_toolbar_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.layout_toolbar_menu, "field 'mLayoutMenu' and method 'onRightClick'");
    target.mLayoutMenu = view;
    // DebouncingOnClickListener filters out rapid repeated taps, so a burst of taps does not
    // toggle the display mode several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onRightClick();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_toolbar_menu, "field 'mTvMenu'");
    target.mTvMenu = finder.castView(view, R.id.tv_toolbar_menu, "field 'mTvMenu'");
    view = finder.findRequiredView(source, R.id.layout_container, "field 'mLayoutContainer'");
    target.mLayoutContainer = view;
    // The back area only needs a click handler, so the view is looked up but not assigned.
    view = finder.findRequiredView(source, R.id.layout_toolbar_back, "method 'onLeftClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onLeftClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.mTvTitle = null;
    target.mLayoutMenu = null;
    target.mTvMenu = null;
    target.mLayoutContainer = null;
  }
}
