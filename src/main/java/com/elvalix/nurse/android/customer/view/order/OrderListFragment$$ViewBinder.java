/*
 * Connects the fragment's pull-to-refresh layout, recycler view, empty view and message text to
 * their views, and clears them on unbind.
 */
package com.elvalix.nurse.android.customer.view.order;

import android.view.View;

import butterknife.ButterKnife;

import com.elvalix.nurse.android.customer.R;

public class OrderListFragment$$ViewBinder<T extends OrderListFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.mLayoutOrderList = finder.castView(finder.findRequiredView(source, R.id.layout_order_list, "field 'mLayoutOrderList'"), R.id.layout_order_list, "field 'mLayoutOrderList'");
    target.mRvOrderList = finder.castView(finder.findRequiredView(source, R.id.rv_order_list, "field 'mRvOrderList'"), R.id.rv_order_list, "field 'mRvOrderList'");
    // The empty layout is kept as a plain View and so needs no cast.
    target.mViewEmpty = finder.findRequiredView(source, R.id.layout_empty, "field 'mViewEmpty'");
    target.mTvMessage = finder.castView(finder.findRequiredView(source, R.id.tv_message, "field 'mTvMessage'"), R.id.tv_message, "field 'mTvMessage'");
  }

  @Override
  public void unbind(T target) {
    // All four fields are nulled here, so the fragment no longer refers to its views.
    target.mLayoutOrderList = null;
    target.mRvOrderList = null;
    target.mViewEmpty = null;
    target.mTvMessage = null;
  }
}
