/*
 * Connects the address-list screen's views and click handlers to a MyAddressActivity. bind looks
 * up each view by id in source, casts it when the field has a narrower type than View, and stores
 * it on target. The back button and the add-address button get DebouncingOnClickListener wrappers
 * that call onLeftClick and addAddress. unbind later clears the eight view fields, so target must
 * not use them after that.
 */
package com.elvalix.nurse.android.customer.view.user.address;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elvalix.nurse.android.customer.R;

public class MyAddressActivity$$ViewBinder<T extends MyAddressActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup goes through findRequiredView, so a missing id fails at bind time. The quoted
   * description names the field or method that needed the view.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.tv_toolbar_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_toolbar_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.layout_toolbar_menu, "field 'mLayoutMenu'");
    // mLayoutMenu is declared as a plain View, so it is stored without castView. The same holds
    // for mViewEmpty below.
    target.mLayoutMenu = view;
    view = finder.findRequiredView(source, R.id.tv_toolbar_menu, "field 'mTvMenu'");
    target.mTvMenu = finder.castView(view, R.id.tv_toolbar_menu, "field 'mTvMenu'");
    view = finder.findRequiredView(source, R.id.layout_address_list, "field 'mLayoutAddressList'");
    target.mLayoutAddressList = finder.castView(view, R.id.layout_address_list, "field 'mLayoutAddressList'");
    view = finder.findRequiredView(source, R.id.rv_address_list, "field 'mRvAddressList'");
    target.mRvAddressList = finder.castView(view, R.id.rv_address_list, "field 'mRvAddressList'");
    view = finder.findRequiredView(source, R.id.layout_empty, "field 'mViewEmpty'");
    target.mViewEmpty = view;
    view = finder.findRequiredView(source, R.id.tv_message, "field 'mTvMessage'");
    target.mTvMessage = finder.castView(view, R.id.tv_message, "field 'mTvMessage'");
    // This view is only looked up to attach a listener; no field keeps it.
    view = finder.findRequiredView(source, R.id.layout_toolbar_back, "method 'onLeftClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLeftClick();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_add_address, "method 'addAddress'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addAddress();
      }
    });
  }

  /**
   * Only the field references are cleared here; the click listeners attached in bind stay on their
   * views.
   */
  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.mTvTitle = null;
    target.mLayoutMenu = null;
    target.mTvMenu = null;
    target.mLayoutAddressList = null;
    target.mRvAddressList = null;
    target.mViewEmpty = null;
    target.mTvMessage = null;
  }
}
