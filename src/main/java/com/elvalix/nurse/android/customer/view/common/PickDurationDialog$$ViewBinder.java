/*
 * Attaches a PickDurationDialog to its layout. The title text and the duration wheel are found by
 * id and stored in the dialog's fields. Debounced listeners on the OK and cancel views call submit
 * and cancel, and unbind nulls the two view fields.
 */
package com.elvalix.nurse.android.customer.view.common;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elvalix.nurse.android.customer.R;

public class PickDurationDialog$$ViewBinder<T extends PickDurationDialog> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The string argument only labels the target in the error raised when the view is missing.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.loop_duration, "field 'mLoopDuration'");
    target.mLoopDuration = finder.castView(view, R.id.loop_duration, "field 'mLoopDuration'");
    view = finder.findRequiredView(source, R.id.tv_ok, "method 'submit'");
    // The debounce ignores a second click that arrives almost at once, so one tap yields one
    // onDurationSelected.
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
    target.mLoopDuration = null;
  }
}
