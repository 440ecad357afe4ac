/*
 * Binds the three views of one aunt info bubble (name, native place and score picker) into a
 * ViewHolder by id, and unbind clears them. The activity creates one holder for each bubble it
 * inflates.
 */
package com.elvalix.nurse.android.customer.view.order;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elvalix.nurse.android.customer.R;
import com.elvalix.nurse.android.customer.widget.CustomScorePicker;

public class CreateTempOrderActivity$ViewHolder$$ViewBinder<T extends CreateTempOrderActivity.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_aunt, "field 'mTvAunt'");
    target.mTvAunt = finder.castView(view, R.id.tv_aunt, "field 'mTvAunt'");
    view = finder.findRequiredView(source, R.id.tv_native_place, "field 'mTvNativePlace'");
    target.mTvNativePlace = finder.castView(view, R.id.tv_native_place, "field 'mTvNativePlace'");
    view = finder.findRequiredView(source, R.id.picker_score, "field 'mPickerScore'");
    target.mPickerScore = finder.castView(view, R.id.picker_score, "field 'mPickerScore'");
  }

  /**
   * Clears exactly the three fields assigned in bind and leaves the bubble view itself untouched.
   */
  @Override public void unbind(T target) {
    target.mTvAunt = null;
    target.mTvNativePlace = null;
    target.mPickerScore = null;
  }
}
