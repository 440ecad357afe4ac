/*
 * Fills a store row holder's four view fields from its item view by id, and nulls them again on
 * unbind. A missing id reports the field it was meant for.
 */
package com.elvalix.nurse.android.customer.view.store;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elvalix.nurse.android.customer.R;

public class NsStoreListAdapter$ViewHolder$$ViewBinder<T extends NsStoreListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_store, "field 'mIvStore'");
    target.mIvStore = finder.castView(view, R.id.iv_store, "field 'mIvStore'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
    target.mTvName = finder.castView(view, R.id.tv_name, "field 'mTvName'");
    // The tv_mobile view goes into mTvTel, which the adapter fills with the store's getTel value.
    view = finder.findRequiredView(source, R.id.tv_mobile, "field 'mTvTel'");
    target.mTvTel = finder.castView(view, R.id.tv_mobile, "field 'mTvTel'");
    view = finder.findRequiredView(source, R.id.tv_address, "field 'mTvAddress'");
    target.mTvAddress = finder.castView(view, R.id.tv_address, "field 'mTvAddress'");
  }

  @Override public void unbind(T target) {
    target.mIvStore = null;
    target.mTvName = null;
    target.mTvTel = null;
    target.mTvAddress = null;
  }
}
