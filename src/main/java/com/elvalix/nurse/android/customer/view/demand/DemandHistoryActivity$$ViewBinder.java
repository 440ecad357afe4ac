/*
 * Wires the history screen's views into the activity's fields. bind looks up each id in source,
 * casts it to the field's type and stores it, then hooks the toolbar back area to onLeftClick;
 * unbind clears the same six fields. The quoted text passed with each lookup names the field or
 * method, so a missing or mistyped view is reported against it.
 */
package com.elvalix.nurse.android.customer.view.demand;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elvalix.nurse.android.customer.R;
import com.elvalix.nurse.android.customer.widget.EmptyRecyclerView;
import com.elvalix.nurse.android.customer.widget.PullToRefreshLayout;

public class DemandHistoryActivity$$ViewBinder<T extends DemandHistoryActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.tv_toolbar_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_toolbar_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.layout_demand_list, "field 'mLayoutDemandList'");
    target.mLayoutDemandList = finder.castView(view, R.id.layout_demand_list, "field 'mLayoutDemandList'");
    view = finder.findRequiredView(source, R.id.rv_demand_list, "field 'mRvDemandList'");
    target.mRvDemandList = finder.castView(view, R.id.rv_demand_list, "field 'mRvDemandList'");
    view = finder.findRequiredView(source, R.id.layout_empty, "field 'mViewEmpty'");
    // mViewEmpty is declared as a plain View, so the found view is stored without castView.
    target.mViewEmpty = view;
    view = finder.findRequiredView(source, R.id.tv_message, "field 'mTvMessage'");
    target.mTvMessage = finder.castView(view, R.id.tv_message, "field 'mTvMessage'");
    view = finder.findRequiredView(source, R.id.layout_toolbar_back, "method 'onLeftClick'");
    // The debouncing listener drops repeated clicks that come too close together, so one tap on
    // the back area calls onLeftClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View v
        ) {
          target.onLeftClick();
        }
      });
  }

  /**
   * Only the view fields are cleared; the click listener set on the back area stays attached to
   * that view.
   */
  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.mTvTitle = null;
    target.mLayoutDemandList = null;
    target.mRvDemandList = null;
    target.mViewEmpty = null;
    target.mTvMessage = null;
  }
}
