/*
 * Looks up the four views of a coupon row and stores them in the ViewHolder when ButterKnife binds
 * it, and sets all four fields back to null on unbind.
 */
package com.elvalix.nurse.android.customer.view.user.coupon;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elvalix.nurse.android.customer.R;

public class CouponListAdapter$ViewHolder$$ViewBinder<T extends CouponListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The amount field is bound to the tv_fee view; its id and field name differ.
    view = finder.findRequiredView(source, R.id.tv_fee, "field 'mTvAmount'");
    target.mTvAmount = finder.castView(view, R.id.tv_fee, "field 'mTvAmount'");
    view = finder.findRequiredView(source, R.id.tv_type, "field 'mTvType'");
    target.mTvType = finder.castView(view, R.id.tv_type, "field 'mTvType'");
    view = finder.findRequiredView(source, R.id.tv_valid_period, "field 'mTvValidPeriod'");
    target.mTvValidPeriod = finder.castView(view, R.id.tv_valid_period, "field 'mTvValidPeriod'");
    // The status badge is an ImageView, so castView checks it against that type.
    view = finder.findRequiredView(source, R.id.iv_status, "field 'mIvStatus'");
    target.mIvStatus = finder.castView(view, R.id.iv_status, "field 'mIvStatus'");
  }

  @Override
  public void unbind(T target) {
    target.mTvAmount = null;
    target.mTvType = null;
    target.mTvValidPeriod = null;
    target.mIvStatus = null;
  }
}
