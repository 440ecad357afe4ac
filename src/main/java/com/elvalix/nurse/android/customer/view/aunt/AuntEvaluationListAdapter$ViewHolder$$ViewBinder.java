/*
 * Binds the four views of one evaluation row into its ViewHolder's fields and clears them again.
 * ButterKnife.bind in the ViewHolder constructor reaches bind with the row view as source. Each id
 * must exist in the row layout, or findRequiredView throws.
 */
package com.elvalix.nurse.android.customer.view.aunt;

import android.view.View;

import butterknife.ButterKnife;

import com.elvalix.nurse.android.customer.R;

public class AuntEvaluationListAdapter$ViewHolder$$ViewBinder<T extends com.elvalix.nurse.android.customer.view.aunt.AuntEvaluationListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_mobile, "field 'mTvMobile'");
    target.mTvMobile = finder.castView(view, R.id.tv_mobile, "field 'mTvMobile'");
    view = finder.findRequiredView(source, R.id.picker_score, "field 'mPickerScore'");
    target.mPickerScore = finder.castView(view, R.id.picker_score, "field 'mPickerScore'");
    view = finder.findRequiredView(source, R.id.tv_evaluation, "field 'mTvEvaluation'");
    target.mTvEvaluation = finder.castView(view, R.id.tv_evaluation, "field 'mTvEvaluation'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'mTvTime'");
    target.mTvTime = finder.castView(view, R.id.tv_time, "field 'mTvTime'");
  }

  /**
   * Nulls the four row fields so the holder stops referencing its views.
   */
  @Override public void unbind(T target) {
    target.mTvMobile = null;
    target.mPickerScore = null;
    target.mTvEvaluation = null;
    target.mTvTime = null;
  }
}
