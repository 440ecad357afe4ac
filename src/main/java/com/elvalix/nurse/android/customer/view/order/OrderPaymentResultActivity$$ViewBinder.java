/*
 * Connects the payment result screen's toolbar and four text fields to their views. It also
 * attaches click handlers to the back layout and the detail button, which call onLeftClick and
 * gotoOrderDetail on the activity.
 */
package com.elvalix.nurse.android.customer.view.order;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elvalix.nurse.android.customer.R;

public class OrderPaymentResultActivity$$ViewBinder<T extends OrderPaymentResultActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.mToolbar = finder.castView(finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'"), R.id.toolbar, "field 'mToolbar'");
    target.mTvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_toolbar_title, "field 'mTvTitle'"), R.id.tv_toolbar_title, "field 'mTvTitle'");
    target.mTvOrderSN = finder.castView(finder.findRequiredView(source, R.id.tv_order_sn, "field 'mTvOrderSN'"), R.id.tv_order_sn, "field 'mTvOrderSN'");
    target.mTvPayType = finder.castView(finder.findRequiredView(source, R.id.tv_pay_type, "field 'mTvPayType'"), R.id.tv_pay_type, "field 'mTvPayType'");
    target.mTvDiscount = finder.castView(finder.findRequiredView(source, R.id.tv_discount, "field 'mTvDiscount'"), R.id.tv_discount, "field 'mTvDiscount'");
    target.mTvAmount = finder.castView(finder.findRequiredView(source, R.id.tv_pay_amount, "field 'mTvAmount'"), R.id.tv_pay_amount, "field 'mTvAmount'");
    ((View) finder.findRequiredView(source, R.id.layout_toolbar_back, "method 'onLeftClick'")).setOnClickListener(
      new DebouncingOnClickListener() {
        // DebouncingOnClickListener ignores further clicks until the main thread has run again, so
        // a quick double tap calls onLeftClick only once.
        @Override
        public void doClick(View p0) {
          target.onLeftClick();
        }
      });
    ((View) finder.findRequiredView(source, R.id.tv_detail, "method 'gotoOrderDetail'")).setOnClickListener(
      new DebouncingOnClickListener() {
        // This is debounced the same way, so a double tap opens the order detail only once.
        @Override
        public void doClick(View p0) {
          target.gotoOrderDetail();
        }
      });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared here; the click listeners set in bind stay on their views.
    target.mToolbar = null;
    target.mTvTitle = null;
    target.mTvOrderSN = null;
    target.mTvPayType = null;
    target.mTvDiscount = null;
    target.mTvAmount = null;
  }
}
