/*
 * Connects the evaluation screen's views to the activity. bind finds each of the fourteen
 * annotated views by id and assigns it to its field. It also attaches click handlers so that the
 * evaluation button calls evaluate and the toolbar back area calls onLeftClick. unbind nulls the
 * fourteen fields, but the click listeners stay on the views.
 */
package com.elvalix.nurse.android.customer.view.order;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elvalix.nurse.android.customer.R;
import com.elvalix.nurse.android.customer.widget.CustomScorePicker;

public class OrderEvaluateActivity$$ViewBinder<T extends OrderEvaluateActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source must already contain the content view, otherwise every required lookup fails.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.tv_toolbar_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_toolbar_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.iv_aunt, "field 'mIvAunt'");
    target.mIvAunt = finder.castView(view, R.id.iv_aunt, "field 'mIvAunt'");
    view = finder.findRequiredView(source, R.id.tv_aunt, "field 'mTvAunt'");
    target.mTvAunt = finder.castView(view, R.id.tv_aunt, "field 'mTvAunt'");
    view = finder.findRequiredView(source, R.id.tv_native_place, "field 'mTvNativePlace'");
    target.mTvNativePlace = finder.castView(view, R.id.tv_native_place, "field 'mTvNativePlace'");
    view = finder.findRequiredView(source, R.id.tv_age, "field 'mTvAge'");
    target.mTvAge = finder.castView(view, R.id.tv_age, "field 'mTvAge'");
    view = finder.findRequiredView(source, R.id.tv_order_number, "field 'mTvOrderNumber'");
    target.mTvOrderNumber = finder.castView(view, R.id.tv_order_number, "field 'mTvOrderNumber'");
    view = finder.findRequiredView(source, R.id.picker_aunt_score, "field 'mPickerAuntScore'");
    target.mPickerAuntScore = finder.castView(view, R.id.picker_aunt_score, "field 'mPickerAuntScore'");
    view = finder.findRequiredView(source, R.id.tv_customer_manager, "field 'mTvCustomerManager'");
    target.mTvCustomerManager = finder.castView(view, R.id.tv_customer_manager, "field 'mTvCustomerManager'");
    view = finder.findRequiredView(source, R.id.tv_score_desc, "field 'mTvScoreDesc'");
    target.mTvScoreDesc = finder.castView(view, R.id.tv_score_desc, "field 'mTvScoreDesc'");
    view = finder.findRequiredView(source, R.id.picker_score, "field 'mPickerScore'");
    target.mPickerScore = finder.castView(view, R.id.picker_score, "field 'mPickerScore'");
    view = finder.findRequiredView(source, R.id.et_content, "field 'mEtContent'");
    target.mEtContent = finder.castView(view, R.id.et_content, "field 'mEtContent'");
    view = finder.findRequiredView(source, R.id.tv_notice, "field 'mTvNotice'");
    target.mTvNotice = finder.castView(view, R.id.tv_notice, "field 'mTvNotice'");
    // This one view backs both a field and a click method, so its description names both.
    view = finder.findRequiredView(source, R.id.tv_evaluation, "field 'mTvEvaluation' and method 'evaluate'");
    target.mTvEvaluation = finder.castView(view, R.id.tv_evaluation, "field 'mTvEvaluation'");
    // DebouncingOnClickListener collapses rapid repeated taps into one call of evaluate.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.evaluate();
      }
    });
    // The back area has no field, so it is only looked up to attach its listener.
    view = finder.findRequiredView(source, R.id.layout_toolbar_back, "method 'onLeftClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onLeftClick();
      }
    });
  }

  /**
   * Clears only the fields. The listeners set in bind are not removed here.
   */
  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.mTvTitle = null;
    target.mIvAunt = null;
    target.mTvAunt = null;
    target.mTvNativePlace = null;
    target.mTvAge = null;
    target.mTvOrderNumber = null;
    target.mPickerAuntScore = null;
    target.mTvCustomerManager = null;
    target.mTvScoreDesc = null;
    target.mPickerScore = null;
    target.mEtContent = null;
    target.mTvNotice = null;
    target.mTvEvaluation = null;
  }
}
