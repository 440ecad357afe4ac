/*
 * Connects a PickDateTimeDialog to its layout views. bind looks up the title text and the date and
 * time wheels by resource id, casts each into the matching dialog field, and routes clicks on the
 * OK and cancel views to the dialog's submit and cancel. unbind clears the three view fields
 * again. It leaves the click listeners on the views.
 */
package com.elvalix.nurse.android.customer.view.common;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elvalix.nurse.android.customer.R;

public class PickDateTimeDialog$$ViewBinder<T extends PickDateTimeDialog> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the source. The quoted text only names the
    // field in that error message.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.loop_date, "field 'mLoopDate'");
    target.mLoopDate = finder.castView(view, R.id.loop_date, "field 'mLoopDate'");
    view = finder.findRequiredView(source, R.id.loop_time, "field 'mLoopTime'");
    target.mLoopTime = finder.castView(view, R.id.loop_time, "field 'mLoopTime'");
    view = finder.findRequiredView(source, R.id.tv_ok, "method 'submit'");
    // DebouncingOnClickListener drops a click that follows another too closely, so a quick double
    // tap does not run submit twice.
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
    target.mLoopDate = null;
    target.mLoopTime = null;
  }
}
