/*
 * Finds the required condition RecyclerView in the popup's content view and assigns it to the
 * popup's field; unbind clears that field.
 */
package com.elvalix.nurse.android.customer.view.aunt;

import android.view.View;

import butterknife.ButterKnife;

import com.elvalix.nurse.android.customer.R;

public class AuntConditionPopupWindow$$ViewBinder<T extends AuntConditionPopupWindow> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_condition, "field 'mRvCondition'");
    target.mRvCondition = finder.castView(view, R.id.rv_condition, "field 'mRvCondition'");
  }

  @Override public void unbind(T target) {
    target.mRvCondition = null;
  }
}
