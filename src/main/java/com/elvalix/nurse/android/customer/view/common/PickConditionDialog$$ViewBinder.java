/*
 * Binds the picker dialog's title and wheel to its fields and sends clicks on the OK view to
 * submit, through a debouncing listener that ignores repeat clicks until the main thread runs
 * again.
 */
package com.elvalix.nurse.android.customer.view.common;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elvalix.nurse.android.customer.R;

public class PickConditionDialog$$ViewBinder<T extends PickConditionDialog> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.loop_condition, "field 'mLoopCondition'");
    // castView requires the view under this id to be a LoopView.
    target.mLoopCondition = finder.castView(view, R.id.loop_condition, "field 'mLoopCondition'");
    view = finder.findRequiredView(source, R.id.tv_ok, "method 'submit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View clicked
      ) {
        target.submit();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mTvTitle = null;
    // Clearing the fields leaves the OK click listener on its view.
    target.mLoopCondition = null;
  }
}
