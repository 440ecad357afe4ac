/*
 * Binds an address row's default-mark image, village text, address text and the edit and delete
 * areas into an AddressListAdapter.ViewHolder, and unbind nulls all five fields.
 */
package com.elvalix.nurse.android.customer.view.user.address;

import android.view.View;

import butterknife.ButterKnife;

import com.elvalix.nurse.android.customer.R;

public class AddressListAdapter$ViewHolder$$ViewBinder<T extends AddressListAdapter.ViewHolder>
    implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each findRequiredView fails with the quoted description if the row layout lacks that id.
    view = finder.findRequiredView(source, R.id.iv_default_address, "field 'mIvDefaultAddress'");
    target.mIvDefaultAddress = finder.castView(view, R.id.iv_default_address, "field 'mIvDefaultAddress'");
    view = finder.findRequiredView(source, R.id.tv_village, "field 'mTvVillage'");
    target.mTvVillage = finder.castView(view, R.id.tv_village, "field 'mTvVillage'");
    view = finder.findRequiredView(source, R.id.tv_address, "field 'mTvAddress'");
    target.mTvAddress = finder.castView(view, R.id.tv_address, "field 'mTvAddress'");
    // The edit and delete fields are typed as plain View, so the found view is stored without
    // castView.
    view = finder.findRequiredView(source, R.id.layout_edit, "field 'mLayoutEdit'");
    target.mLayoutEdit = view;
    view = finder.findRequiredView(source, R.id.layout_delete, "field 'mLayoutDelete'");
    target.mLayoutDelete = view;
  }

  /**
   * Clearing every field drops the holder's references to the row's views.
   */
  @Override public void unbind(T target) {
    target.mIvDefaultAddress = null;
    target.mTvVillage = null;
    target.mTvAddress = null;
    target.mLayoutEdit = null;
    target.mLayoutDelete = null;
  }
}
