package com.elvalix.nurse.android.customer.view.order;

import android.view.View;

import butterknife.ButterKnife;

import com.elvalix.nurse.android.customer.R;

/**
 * Binds the progress page views; the clicks are set by the activity itself (ProgressClickListener,
 * ProgressRetryClickListener).
 */
public class OrderProgressActivity$$ViewBinder<T extends com.elvalix.nurse.android.customer.view.order.OrderProgressActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing from the layout, and the quoted field name
    // goes into that error.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.tv_toolbar_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_toolbar_title, "field 'mTvTitle'");
    // The back layout is kept as a plain View, so no cast is made.
    view = finder.findRequiredView(source, R.id.layout_toolbar_back, "field 'mLayoutBack'");
    target.mLayoutBack = view;
    view = finder.findRequiredView(source, R.id.tv_order_status, "field 'mTvOrderStatus'");
    target.mTvOrderStatus = finder.castView(view, R.id.tv_order_status, "field 'mTvOrderStatus'");
    view = finder.findRequiredView(source, R.id.tv_countdown, "field 'mTvCountdown'");
    target.mTvCountdown = finder.castView(view, R.id.tv_countdown, "field 'mTvCountdown'");
    view = finder.findRequiredView(source, R.id.tv_retry, "field 'mTvRetry'");
    target.mTvRetry = finder.castView(view, R.id.tv_retry, "field 'mTvRetry'");
  }

  @Override
  public void unbind(T target) {
    // unbind clears every field that bind sets; a field added to bind must also be cleared here.
    target.mToolbar = null;
    target.mTvTitle = null;
    target.mLayoutBack = null;
    target.mTvOrderStatus = null;
    target.mTvCountdown = null;
    target.mTvRetry = null;
  }
}
