/*
 * Binds OrderRemarkActivity's views: bind looks up each required view by id, casts it into the
 * target's fields and attaches debounced click listeners calling onRightClick and onLeftClick;
 * unbind clears the fields again.
 */
package com.elvalix.nurse.android.customer.view.order;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elvalix.nurse.android.customer.R;

public class OrderRemarkActivity$$ViewBinder<T extends com.elvalix.nurse.android.customer.view.order.OrderRemarkActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is missing from the layout; the text names the field for
    // that error.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.tv_toolbar_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_toolbar_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.layout_toolbar_menu, "field 'mLayoutMenu' and method 'onRightClick'");
    // The menu layout is stored as a plain View, so no cast is needed, and it also gets the submit
    // click handler.
    target.mLayoutMenu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRightClick();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_toolbar_menu, "field 'mTvMenu'");
    target.mTvMenu = finder.castView(view, R.id.tv_toolbar_menu, "field 'mTvMenu'");
    view = finder.findRequiredView(source, R.id.et_remark, "field 'mEtRemark'");
    target.mEtRemark = finder.castView(view, R.id.et_remark, "field 'mEtRemark'");
    // The back layout has no field, only a click listener, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.layout_toolbar_back, "method 'onLeftClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLeftClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mToolbar = null;
    target.mTvTitle = null;
    target.mLayoutMenu = null;
    target.mTvMenu = null;
    target.mEtRemark = null;
  }
}
