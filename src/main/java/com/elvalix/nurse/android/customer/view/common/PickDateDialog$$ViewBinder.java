/*
 * Binds the date dialog's title and its year, month and day wheels to the matching fields, and
 * sends OK and cancel clicks to submit and cancel.
 */
package com.elvalix.nurse.android.customer.view.common;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elvalix.nurse.android.customer.R;

public class PickDateDialog$$ViewBinder<T extends PickDateDialog> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.loop_year, "field 'mLoopYear'");
    // Each wheel id must resolve to a LoopView, or castView fails with an error naming the field.
    target.mLoopYear = finder.castView(view, R.id.loop_year, "field 'mLoopYear'");
    view = finder.findRequiredView(source, R.id.loop_month, "field 'mLoopMonth'");
    target.mLoopMonth = finder.castView(view, R.id.loop_month, "field 'mLoopMonth'");
    view = finder.findRequiredView(source, R.id.loop_day, "field 'mLoopDay'");
    target.mLoopDay = finder.castView(view, R.id.loop_day, "field 'mLoopDay'");
    view = finder.findRequiredView(source, R.id.tv_ok, "method 'submit'");
    // Both buttons use debouncing listeners, so a second tap before the main thread runs again is
    // ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View clicked
      ) {
        target.submit();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_cancel, "method 'cancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View clicked
      ) {
        target.cancel();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the four fields are nulled; the two click listeners remain on their views.
    target.mTvTitle = null;
    target.mLoopYear = null;
    target.mLoopMonth = null;
    target.mLoopDay = null;
  }
}
