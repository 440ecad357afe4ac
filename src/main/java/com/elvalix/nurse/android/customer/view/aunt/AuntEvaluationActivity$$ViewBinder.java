/*
 * Binds the evaluation page's views into its fields, wires its back button, and clears those
 * fields again. ButterKnife.bind on the activity reaches bind, which looks up each required id in
 * the inflated layout, casts it to the field's type and stores it. unbind later nulls the same six
 * fields so the activity stops holding its views.
 */
package com.elvalix.nurse.android.customer.view.aunt;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elvalix.nurse.android.customer.R;

public class AuntEvaluationActivity$$ViewBinder<T extends com.elvalix.nurse.android.customer.view.aunt.AuntEvaluationActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is missing, and its message names the field. Every id
    // here must therefore exist in the layout bound as source.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.tv_toolbar_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_toolbar_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.layout_evaluation_list, "field 'mLayoutEvaluationList'");
    target.mLayoutEvaluationList = finder.castView(view, R.id.layout_evaluation_list, "field 'mLayoutEvaluationList'");
    view = finder.findRequiredView(source, R.id.rv_evaluation_list, "field 'mRvEvaluationList'");
    target.mRvEvaluationList = finder.castView(view, R.id.rv_evaluation_list, "field 'mRvEvaluationList'");
    // The empty view is stored as a plain View, so it needs no cast.
    view = finder.findRequiredView(source, R.id.layout_empty, "field 'mViewEmpty'");
    target.mViewEmpty = view;
    view = finder.findRequiredView(source, R.id.tv_message, "field 'mTvMessage'");
    target.mTvMessage = finder.castView(view, R.id.tv_message, "field 'mTvMessage'");
    view = finder.findRequiredView(source, R.id.layout_toolbar_back, "method 'onLeftClick'");
    // The listener drops quick repeat taps and forwards a tap on the back area to the activity's
    // onLeftClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onLeftClick();
      }
    });
  }

  /**
   * Only the fields are cleared; the click listener set in bind stays on its view.
   */
  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.mTvTitle = null;
    target.mLayoutEvaluationList = null;
    target.mRvEvaluationList = null;
    target.mViewEmpty = null;
    target.mTvMessage = null;
  }
}
