/*
 * Connects ChangeHistoryActivity's toolbar, title, pull-to-refresh layout, list and empty-state
 * views to its fields, and makes the toolbar's back area call onLeftClick. bind requires each ID
 * to be present in the layout and casts each view to its field's type. The empty view is kept as a
 * plain View. unbind nulls the six fields but leaves the back listener on its view.
 */
package com.elvalix.nurse.android.customer.view.order;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elvalix.nurse.android.customer.R;
import com.elvalix.nurse.android.customer.widget.EmptyRecyclerView;
import com.elvalix.nurse.android.customer.widget.PullToRefreshLayout;

public class ChangeHistoryActivity$$ViewBinder<T extends ChangeHistoryActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.tv_toolbar_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_toolbar_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.layout_change_history_list, "field 'mLayoutChangeHistoryList'");
    target.mLayoutChangeHistoryList = finder.castView(view, R.id.layout_change_history_list, "field 'mLayoutChangeHistoryList'");
    view = finder.findRequiredView(source, R.id.rv_change_history_list, "field 'mRvChangeHistoryList'");
    target.mRvChangeHistoryList = finder.castView(view, R.id.rv_change_history_list, "field 'mRvChangeHistoryList'");
    view = finder.findRequiredView(source, R.id.layout_empty, "field 'mViewEmpty'");
    // The empty-state container is stored without a cast because its field is a plain View.
    target.mViewEmpty = view;
    view = finder.findRequiredView(source, R.id.tv_message, "field 'mTvMessage'");
    target.mTvMessage = finder.castView(view, R.id.tv_message, "field 'mTvMessage'");
    view = finder.findRequiredView(source, R.id.layout_toolbar_back, "method 'onLeftClick'");
    // The listener is debounced so rapid repeat taps are filtered. onLeftClick takes no argument,
    // so the clicked view is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLeftClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mToolbar = null;
    target.mTvTitle = null;
    target.mLayoutChangeHistoryList = null;
    target.mRvChangeHistoryList = null;
    target.mViewEmpty = null;
    target.mTvMessage = null;
  }
}
