/*
 * Binds the four views of MyAuntListFragment from a layout source by resource id, failing with the
 * quoted field name when a required view is missing, and clears the same fields again on unbind.
 */
package com.elvalix.nurse.android.customer.view.aunt;

import android.view.View;

import butterknife.ButterKnife;

import com.elvalix.nurse.android.customer.R;

public class MyAuntListFragment$$ViewBinder<T extends MyAuntListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layout_aunt_list, "field 'mLayoutAuntList'");
    target.mLayoutAuntList = finder.castView(view, R.id.layout_aunt_list, "field 'mLayoutAuntList'");
    view = finder.findRequiredView(source, R.id.rv_aunt_list, "field 'mRvAuntList'");
    target.mRvAuntList = finder.castView(view, R.id.rv_aunt_list, "field 'mRvAuntList'");
    // mViewEmpty is declared as a plain View, so it is assigned without castView.
    view = finder.findRequiredView(source, R.id.layout_empty, "field 'mViewEmpty'");
    target.mViewEmpty = view;
    view = finder.findRequiredView(source, R.id.tv_message, "field 'mTvMessage'");
    target.mTvMessage = finder.castView(view, R.id.tv_message, "field 'mTvMessage'");
  }

  /**
   * Nulls every field that bind set, so no view is held through them after unbinding.
   */
  @Override public void unbind(T target) {
    target.mLayoutAuntList = null;
    target.mRvAuntList = null;
    target.mViewEmpty = null;
    target.mTvMessage = null;
  }
}
