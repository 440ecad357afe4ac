/*
 * Assigns the store list screen's views to the activity's fields, hooks up its back button, and
 * clears those fields on unbind. Each lookup uses findRequiredView, so a layout that lacks one of
 * the ids reports which field or method needed it. castView then gives each view the type of the
 * field it fills.
 */
package com.elvalix.nurse.android.customer.view.store;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elvalix.nurse.android.customer.R;
import com.elvalix.nurse.android.customer.widget.EmptyRecyclerView;
import com.elvalix.nurse.android.customer.widget.MarqueeTextView;
import com.elvalix.nurse.android.customer.widget.PullToRefreshLayout;

public class NsStoreListActivity$$ViewBinder<T extends NsStoreListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.tv_toolbar_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_toolbar_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.layout_store_list, "field 'mLayoutStoreList'");
    target.mLayoutStoreList = finder.castView(view, R.id.layout_store_list, "field 'mLayoutStoreList'");
    view = finder.findRequiredView(source, R.id.rv_store_list, "field 'mRvStoreList'");
    target.mRvStoreList = finder.castView(view, R.id.rv_store_list, "field 'mRvStoreList'");
    view = finder.findRequiredView(source, R.id.layout_empty, "field 'mViewEmpty'");
    // mViewEmpty is declared as a plain View, so the found view is assigned directly without
    // castView.
    target.mViewEmpty = view;
    view = finder.findRequiredView(source, R.id.tv_message, "field 'mTvMessage'");
    target.mTvMessage = finder.castView(view, R.id.tv_message, "field 'mTvMessage'");
    view = finder.findRequiredView(source, R.id.tv_store_desc, "field 'mTvStoreDesc'");
    target.mTvStoreDesc = finder.castView(view, R.id.tv_store_desc, "field 'mTvStoreDesc'");
    view = finder.findRequiredView(source, R.id.layout_toolbar_back, "method 'onLeftClick'");
    // The debouncing listener ignores rapid repeat taps, so onLeftClick runs once for a quick
    // double tap on back.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onLeftClick();
      }
    });
  }

  /**
   * The seven fields assigned in bind are cleared here; the click listener stays on the back view.
   */
  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.mTvTitle = null;
    target.mLayoutStoreList = null;
    target.mRvStoreList = null;
    target.mViewEmpty = null;
    target.mTvMessage = null;
    target.mTvStoreDesc = null;
  }
}
