/*
 * Wires a PickTimeDialog to its layout. bind fetches the title, hour wheel and minute wheel by id
 * into the dialog's fields, and sends OK and cancel clicks to submit and cancel through debounced
 * listeners. unbind sets the three view fields back to null.
 */
package com.elvalix.nurse.android.customer.view.common;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elvalix.nurse.android.customer.R;

public class PickTimeDialog$$ViewBinder<T extends PickTimeDialog> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the layout lacks this id. The quoted description only appears in
    // that error.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.loop_hour, "field 'mLoopHour'");
    target.mLoopHour = finder.castView(view, R.id.loop_hour, "field 'mLoopHour'");
    view = finder.findRequiredView(source, R.id.loop_minute, "field 'mLoopMinute'");
    target.mLoopMinute = finder.castView(view, R.id.loop_minute, "field 'mLoopMinute'");
    view = finder.findRequiredView(source, R.id.tv_ok, "method 'submit'");
    // Debouncing keeps a rapid double tap from reporting the same time twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.submit();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_cancel, "method 'cancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.cancel();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mTvTitle = null;
    target.mLoopHour = null;
    target.mLoopMinute = null;
  }
}
