/*
 * Binds a CustomStringPicker: stores the tv_text view in mTvText and routes debounced clicks on
 * iv_add and iv_sub to changeValue, which tells the two apart by id. The buttons are not kept in
 * fields, so unbind clears only mTvText.
 */
package com.elvalix.nurse.android.customer.widget;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elvalix.nurse.android.customer.R;

public class CustomStringPicker$$ViewBinder<T extends CustomStringPicker> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_text, "field 'mTvText'");
    target.mTvText = finder.castView(view, R.id.tv_text, "field 'mTvText'");
    // These are required lookups, so a layout without iv_add or iv_sub fails at bind time.
    view = finder.findRequiredView(source, R.id.iv_add, "method 'changeValue'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.changeValue(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_sub, "method 'changeValue'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.changeValue(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mTvText = null;
  }
}
