/*
 * Looks up the tv_address TextView in a suggestion row and stores it in the holder's mTvAddress
 * when ButterKnife binds it, and sets the field back to null on unbind.
 */
package com.elvalix.nurse.android.customer.view.user.address;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elvalix.nurse.android.customer.R;

public class SuggestionResultListAdapter$ViewHolder$$ViewBinder<T extends SuggestionResultListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text names the target field and is used in the error ButterKnife reports if the
    // view is missing.
    view = finder.findRequiredView(source, R.id.tv_address, "field 'mTvAddress'");
    target.mTvAddress = finder.castView(view, R.id.tv_address, "field 'mTvAddress'");
  }

  @Override
  public void unbind(T target) {
    target.mTvAddress = null;
  }
}
