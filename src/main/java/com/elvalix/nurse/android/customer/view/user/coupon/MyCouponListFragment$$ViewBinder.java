/*
 * Connects MyCouponListFragment to its layout. bind stores the pull-to-refresh container, the
 * list, the empty-state view and its message text in the fragment's fields, failing if any id is
 * missing, and unbind resets them to null. The fragment's result handler checks that null to tell
 * whether its view still exists.
 */
package com.elvalix.nurse.android.customer.view.user.coupon;

import android.view.View;

import butterknife.ButterKnife;

import com.elvalix.nurse.android.customer.R;

public class MyCouponListFragment$$ViewBinder<T extends MyCouponListFragment>
    implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layout_coupon_list, "field 'mLayoutCouponList'");
    target.mLayoutCouponList = finder.castView(view, R.id.layout_coupon_list, "field 'mLayoutCouponList'");
    view = finder.findRequiredView(source, R.id.rv_coupon_list, "field 'mRvCouponList'");
    target.mRvCouponList = finder.castView(view, R.id.rv_coupon_list, "field 'mRvCouponList'");
    view = finder.findRequiredView(source, R.id.layout_empty, "field 'mViewEmpty'");
    target.mViewEmpty = view;
    view = finder.findRequiredView(source, R.id.tv_message, "field 'mTvMessage'");
    target.mTvMessage = finder.castView(view, R.id.tv_message, "field 'mTvMessage'");
  }

  @Override
  public void unbind(T target) {
    target.mLayoutCouponList = null;
    target.mRvCouponList = null;
    target.mViewEmpty = null;
    target.mTvMessage = null;
  }
}
