/*
 * Wires CouponExchangeActivity's views to its fields when ButterKnife binds the activity. It also
 * attaches debounced click handlers for the exchange button and the toolbar back area. Each
 * findRequiredView call fails with its quoted description if the id is absent, and castView checks
 * the view's type against the field's type.
 */
package com.elvalix.nurse.android.customer.view.user.coupon;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elvalix.nurse.android.customer.R;

public class CouponExchangeActivity$$ViewBinder<T extends CouponExchangeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.tv_toolbar_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_toolbar_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.layout_toolbar_menu, "field 'mLayoutMenu'");
    // The menu layout is kept as a plain View, so no cast is needed.
    target.mLayoutMenu = view;
    view = finder.findRequiredView(source, R.id.tv_toolbar_menu, "field 'mTvMenu'");
    target.mTvMenu = finder.castView(view, R.id.tv_toolbar_menu, "field 'mTvMenu'");
    view = finder.findRequiredView(source, R.id.et_exchange_code, "field 'mEtExchangeCode'");
    target.mEtExchangeCode = finder.castView(view, R.id.et_exchange_code, "field 'mEtExchangeCode'");
    // This view serves both as a field and as a click target, which is why its description names
    // both.
    view = finder.findRequiredView(source, R.id.tv_exchange, "field 'mTvExchange' and method 'exchangeCoupon'");
    target.mTvExchange = finder.castView(view, R.id.tv_exchange, "field 'mTvExchange'");
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap starts only one
    // exchangeCoupon call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.exchangeCoupon();
      }
    });
    // The back area is bound only for its click handler and is not stored in any field.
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
    // Unbinding clears the field references only; the click listeners stay attached to the views.
    target.mToolbar = null;
    target.mTvTitle = null;
    target.mLayoutMenu = null;
    target.mTvMenu = null;
    target.mEtExchangeCode = null;
    target.mTvExchange = null;
  }
}
