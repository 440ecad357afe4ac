/*
 * Fills the bubble ViewHolder's name, native place and score fields by looking each id up in the
 * inflated bubble and casting it to the field's type, and clears all three on unbind.
 */
package com.elvalix.nurse.android.customer.view.aunt;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elvalix.nurse.android.customer.R;
import com.elvalix.nurse.android.customer.widget.CustomScorePicker;

public class NsAuntMapFragment$ViewHolder$$ViewBinder<T extends com.elvalix.nurse.android.customer.view.aunt.NsAuntMapFragment.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each required lookup throws with the quoted field name when the id is missing, and castView
    // does the same when the found view is not of the field's type, so a layout mismatch shows up
    // at bind time.
    view = finder.findRequiredView(source, R.id.tv_aunt, "field 'mTvAunt'");
    target.mTvAunt = finder.<TextView>castView(view, R.id.tv_aunt, "field 'mTvAunt'");
    view = finder.findRequiredView(source, R.id.tv_native_place, "field 'mTvNativePlace'");
    target.mTvNativePlace = finder.<TextView>castView(view, R.id.tv_native_place, "field 'mTvNativePlace'");
    view = finder.findRequiredView(source, R.id.picker_score, "field 'mPickerScore'");
    target.mPickerScore = finder.<CustomScorePicker>castView(view, R.id.picker_score, "field 'mPickerScore'");
  }

  @Override
  public void unbind(T target) {
    // The three fields are cleared in the same order they were bound.
    target.mTvAunt = null;
    target.mTvNativePlace = null;
    target.mPickerScore = null;
  }
}
