/*
 * Looks up each of the nine views of one change-history row by id inside the given source, casts
 * it to the type of the matching holder field and stores it there. unbind sets those same fields
 * back to null. bind must run before any holder field is read. The quoted description in each
 * lookup names the field, so a layout without that id fails with that name in the error.
 */
package com.elvalix.nurse.android.customer.view.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elvalix.nurse.android.customer.R;
import com.elvalix.nurse.android.customer.widget.CustomScorePicker;

public class ChangeHistoryAdapter$ViewHolder$$ViewBinder<T extends ChangeHistoryAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair finds the view and then casts it. The shared local only holds the most recent
   * lookup, so the order of the pairs does not matter.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_portrait, "field 'mIvPortrait'");
    target.mIvPortrait = finder.castView(view, R.id.iv_portrait, "field 'mIvPortrait'");
    view = finder.findRequiredView(source, R.id.tv_aunt, "field 'mTvAunt'");
    target.mTvAunt = finder.castView(view, R.id.tv_aunt, "field 'mTvAunt'");
    view = finder.findRequiredView(source, R.id.tv_native_place, "field 'mTvNativePlace'");
    target.mTvNativePlace = finder.castView(view, R.id.tv_native_place, "field 'mTvNativePlace'");
    view = finder.findRequiredView(source, R.id.tv_age, "field 'mTvAge'");
    target.mTvAge = finder.castView(view, R.id.tv_age, "field 'mTvAge'");
    view = finder.findRequiredView(source, R.id.tv_order_number, "field 'mTvOrderNumber'");
    target.mTvOrderNumber = finder.castView(view, R.id.tv_order_number, "field 'mTvOrderNumber'");
    view = finder.findRequiredView(source, R.id.picker_score, "field 'mPickerScore'");
    target.mPickerScore = finder.castView(view, R.id.picker_score, "field 'mPickerScore'");
    view = finder.findRequiredView(source, R.id.tv_customer_manager, "field 'mTvCustomerManager'");
    target.mTvCustomerManager = finder.castView(view, R.id.tv_customer_manager, "field 'mTvCustomerManager'");
    view = finder.findRequiredView(source, R.id.tv_change_time, "field 'mTvChangeTime'");
    target.mTvChangeTime = finder.castView(view, R.id.tv_change_time, "field 'mTvChangeTime'");
    view = finder.findRequiredView(source, R.id.tv_employed, "field 'mTvEmployed'");
    target.mTvEmployed = finder.castView(view, R.id.tv_employed, "field 'mTvEmployed'");
  }

  /**
   * Only the field references are cleared. After this every field is null and must not be read
   * until bind runs again.
   */
  @Override public void unbind(T target) {
    target.mIvPortrait = null;
    target.mTvAunt = null;
    target.mTvNativePlace = null;
    target.mTvAge = null;
    target.mTvOrderNumber = null;
    target.mPickerScore = null;
    target.mTvCustomerManager = null;
    target.mTvChangeTime = null;
    target.mTvEmployed = null;
  }
}
