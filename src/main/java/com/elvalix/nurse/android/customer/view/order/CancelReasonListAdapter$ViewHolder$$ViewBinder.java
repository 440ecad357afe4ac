/*
 * Binds a cancel-reason row's selector icon and reason text to the ViewHolder's fields by resource
 * ID. Binding fails if either ID is missing from the row layout, and unbind clears both fields.
 */
package com.elvalix.nurse.android.customer.view.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elvalix.nurse.android.customer.R;

public class CancelReasonListAdapter$ViewHolder$$ViewBinder<T extends CancelReasonListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_selector, "field 'mIvSelector'");
    // The view is cast to the field's declared type, ImageView here and TextView for the reason.
    target.mIvSelector = finder.castView(view, R.id.iv_selector, "field 'mIvSelector'");
    view = finder.findRequiredView(source, R.id.tv_reason, "field 'mTvReason'");
    target.mTvReason = finder.castView(view, R.id.tv_reason, "field 'mTvReason'");
  }

  @Override
  public void unbind(T target) {
    target.mIvSelector = null;
    target.mTvReason = null;
  }
}
