/*
 * Connects each widget of the custom alert dialog's layout to the matching field on a
 * CustomAlertDialog, and clears those fields again. bind runs when the dialog calls
 * ButterKnife.bind after setting its content view, so all seven ids must exist in that layout.
 */
package com.elvalix.nurse.android.customer.view.common;

import android.view.View;

import butterknife.ButterKnife;

import com.elvalix.nurse.android.customer.R;

public class CustomAlertDialog$$ViewBinder<T extends CustomAlertDialog> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field if the id is missing; the two
    // layout fields are plain View, so they need no cast.
    view = finder.findRequiredView(source, R.id.layout_title, "field 'mLayoutTitle'");
    target.mLayoutTitle = view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    // castView converts the found view to the field's declared type, here TextView.
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.layout_default, "field 'mLayoutDefault'");
    target.mLayoutDefault = view;
    view = finder.findRequiredView(source, R.id.tv_message, "field 'mTvMessage'");
    target.mTvMessage = finder.castView(view, R.id.tv_message, "field 'mTvMessage'");
    view = finder.findRequiredView(source, R.id.layout_custom, "field 'mLayoutCustom'");
    target.mLayoutCustom = finder.castView(view, R.id.layout_custom, "field 'mLayoutCustom'");
    view = finder.findRequiredView(source, R.id.tv_negative, "field 'mTvNegative'");
    target.mTvNegative = finder.castView(view, R.id.tv_negative, "field 'mTvNegative'");
    view = finder.findRequiredView(source, R.id.tv_positive, "field 'mTvPositive'");
    target.mTvPositive = finder.castView(view, R.id.tv_positive, "field 'mTvPositive'");
  }

  @Override
  public void unbind(T target) {
    target.mLayoutTitle = null;
    target.mTvTitle = null;
    target.mLayoutDefault = null;
    target.mTvMessage = null;
    target.mLayoutCustom = null;
    target.mTvNegative = null;
    target.mTvPositive = null;
  }
}
