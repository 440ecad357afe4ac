/*
 * Binds the condition grid item's TextView to the view holder's mTvCondition field and clears it
 * again on unbind.
 */
package com.elvalix.nurse.android.customer.view.aunt;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elvalix.nurse.android.customer.R;

public class AuntConditionGridAdapter$ViewHolder$$ViewBinder<T extends AuntConditionGridAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The lookup fails with the quoted field description if tv_condition is missing.
    view = finder.findRequiredView(source, R.id.tv_condition, "field 'mTvCondition'");
    target.mTvCondition = finder.castView(view, R.id.tv_condition, "field 'mTvCondition'");
  }

  @Override public void unbind(T target) {
    target.mTvCondition = null;
  }
}
