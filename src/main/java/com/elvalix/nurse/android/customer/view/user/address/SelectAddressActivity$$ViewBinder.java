/*
 * Connects a SelectAddressActivity's views and clicks. bind finds each view by id in source, casts
 * it to its field type and stores it on target. The clear button and the back button get
 * DebouncingOnClickListener wrappers that call clearInputAddress and onLeftClick. unbind clears
 * the five view fields again.
 */
package com.elvalix.nurse.android.customer.view.user.address;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elvalix.nurse.android.customer.R;

public class SelectAddressActivity$$ViewBinder<T extends SelectAddressActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.tv_toolbar_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_toolbar_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.et_address, "field 'mEtAddress'");
    target.mEtAddress = finder.castView(view, R.id.et_address, "field 'mEtAddress'");
    // One lookup serves both the mLayoutClear field and the clearInputAddress click, which is why
    // the description names both.
    view = finder.findRequiredView(source, R.id.layout_clear, "field 'mLayoutClear' and method 'clearInputAddress'");
    target.mLayoutClear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clearInputAddress();
      }
    });
    view = finder.findRequiredView(source, R.id.rv_suggestion_result, "field 'mRvSuggestionResult'");
    target.mRvSuggestionResult = finder.castView(view, R.id.rv_suggestion_result, "field 'mRvSuggestionResult'");
    // The back button only gets a listener; no field keeps it.
    view = finder.findRequiredView(source, R.id.layout_toolbar_back, "method 'onLeftClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLeftClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.mTvTitle = null;
    target.mEtAddress = null;
    target.mLayoutClear = null;
    target.mRvSuggestionResult = null;
  }
}
