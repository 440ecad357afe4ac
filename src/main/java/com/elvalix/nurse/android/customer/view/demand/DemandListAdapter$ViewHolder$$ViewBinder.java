/*
 * Connects a demand row's four text views to the holder's fields. bind finds each id in the row
 * view and casts it to TextView, and unbind clears them again. Each lookup is required, so the row
 * layout must contain tv_type, tv_status, tv_time and tv_address.
 */
package com.elvalix.nurse.android.customer.view.demand;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elvalix.nurse.android.customer.R;

public class DemandListAdapter$ViewHolder$$ViewBinder<T extends DemandListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // The quoted text names the field in any error about this id.
    view = finder.findRequiredView(source, R.id.tv_type, "field 'mTvType'");
    target.mTvType = finder.castView(view, R.id.tv_type, "field 'mTvType'");
    view = finder.findRequiredView(source, R.id.tv_status, "field 'mTvStatus'");
    target.mTvStatus = finder.castView(view, R.id.tv_status, "field 'mTvStatus'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'mTvTime'");
    target.mTvTime = finder.castView(view, R.id.tv_time, "field 'mTvTime'");
    view = finder.findRequiredView(source, R.id.tv_address, "field 'mTvAddress'");
    target.mTvAddress = finder.castView(view, R.id.tv_address, "field 'mTvAddress'");
  }

  @Override public void unbind(T target) {
    target.mTvType = null;
    target.mTvStatus = null;
    target.mTvTime = null;
    target.mTvAddress = null;
  }
}
