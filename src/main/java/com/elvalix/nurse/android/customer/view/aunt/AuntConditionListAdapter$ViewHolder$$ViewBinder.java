/*
 * Looks up the text view and the check icon of a condition list row as required views, casts each
 * to its field's type and assigns it to the holder; unbind sets both fields back to null.
 */
package com.elvalix.nurse.android.customer.view.aunt;

import android.view.View;

import butterknife.ButterKnife;

import com.elvalix.nurse.android.customer.R;

public class AuntConditionListAdapter$ViewHolder$$ViewBinder<T extends AuntConditionListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_condition, "field 'mTvCondition'");
    target.mTvCondition = finder.castView(view, R.id.tv_condition, "field 'mTvCondition'");
    view = finder.findRequiredView(source, R.id.iv_checked, "field 'mIvChecked'");
    target.mIvChecked = finder.castView(view, R.id.iv_checked, "field 'mIvChecked'");
  }

  /**
   * Only the field references are cleared; the views themselves are left as they are.
   */
  @Override public void unbind(T target) {
    target.mTvCondition = null;
    target.mIvChecked = null;
  }
}
