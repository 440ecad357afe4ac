/*
 * Connects each view field of the order row holder to its view in the inflated row and clears
 * those fields again on unbind.
 */
package com.elvalix.nurse.android.customer.view.order;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elvalix.nurse.android.customer.R;

public class OrderListAdapter$ViewHolder$$ViewBinder<T extends OrderListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView looks the id up under source and fails with the quoted field name if it is
    // absent; castView then casts the result to the field's declared type, failing with the same
    // name if the view is of another type.
    target.mTvOrderSN = finder.castView(finder.findRequiredView(source, R.id.tv_order_sn, "field 'mTvOrderSN'"), R.id.tv_order_sn, "field 'mTvOrderSN'");
    target.mTvOrderTime = finder.castView(finder.findRequiredView(source, R.id.tv_order_time, "field 'mTvOrderTime'"), R.id.tv_order_time, "field 'mTvOrderTime'");
    target.mTvServiceAddress = finder.castView(finder.findRequiredView(source, R.id.tv_service_address, "field 'mTvServiceAddress'"), R.id.tv_service_address, "field 'mTvServiceAddress'");
    target.mTvServiceType = finder.castView(finder.findRequiredView(source, R.id.tv_service_type, "field 'mTvServiceType'"), R.id.tv_service_type, "field 'mTvServiceType'");
    target.mTvStatus = finder.castView(finder.findRequiredView(source, R.id.tv_order_status, "field 'mTvStatus'"), R.id.tv_order_status, "field 'mTvStatus'");
    // No cast is needed here because mLayoutOperate is declared as a plain View.
    target.mLayoutOperate = finder.findRequiredView(source, R.id.layout_operate, "field 'mLayoutOperate'");
    target.mTvEvaluation = finder.castView(finder.findRequiredView(source, R.id.tv_evaluation, "field 'mTvEvaluation'"), R.id.tv_evaluation, "field 'mTvEvaluation'");
    target.mTvPay = finder.castView(finder.findRequiredView(source, R.id.tv_pay, "field 'mTvPay'"), R.id.tv_pay, "field 'mTvPay'");
  }

  @Override
  public void unbind(T target) {
    // Every field bound above is set back to null, so the holder no longer refers to the row's
    // views.
    target.mTvOrderSN = null;
    target.mTvOrderTime = null;
    target.mTvServiceAddress = null;
    target.mTvServiceType = null;
    target.mTvStatus = null;
    target.mLayoutOperate = null;
    target.mTvEvaluation = null;
    target.mTvPay = null;
  }
}
