/*
 * Wires the store detail screen's views into the activity's fields by resource id, and clears them
 * again on unbind. bind finds each required view in source, casts it to the field's declared type
 * and assigns it. It then puts a click listener on the toolbar back area that calls onLeftClick.
 * unbind nulls the same eight view fields so the activity stops holding those views.
 */
package com.elvalix.nurse.android.customer.view.store;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.baidu.mapapi.map.TextureMapView;
import com.elvalix.nurse.android.customer.R;

public class NsStoreDetailActivity$$ViewBinder<T extends NsStoreDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView reports an error when the id is missing from source, and the quoted text
    // names the field in that error, so it has to match the field being filled.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.tv_toolbar_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_toolbar_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.iv_store, "field 'mIvStore'");
    target.mIvStore = finder.castView(view, R.id.iv_store, "field 'mIvStore'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
    target.mTvName = finder.castView(view, R.id.tv_name, "field 'mTvName'");
    view = finder.findRequiredView(source, R.id.tv_address, "field 'mTvAddress'");
    target.mTvAddress = finder.castView(view, R.id.tv_address, "field 'mTvAddress'");
    view = finder.findRequiredView(source, R.id.tv_manager, "field 'mTvManager'");
    target.mTvManager = finder.castView(view, R.id.tv_manager, "field 'mTvManager'");
    view = finder.findRequiredView(source, R.id.tv_manager_mobile, "field 'mTvMobile'");
    target.mTvMobile = finder.castView(view, R.id.tv_manager_mobile, "field 'mTvMobile'");
    view = finder.findRequiredView(source, R.id.mv_store, "field 'mMvStore'");
    target.mMvStore = finder.castView(view, R.id.mv_store, "field 'mMvStore'");
    view = finder.findRequiredView(source, R.id.layout_toolbar_back, "method 'onLeftClick'");
    // DebouncingOnClickListener ignores rapid repeat clicks, so a quick double tap on back runs
    // onLeftClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onLeftClick();
      }
    });
  }

  /**
   * Only the eight field references are cleared here; the back click listener set in bind stays on
   * its view.
   */
  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.mTvTitle = null;
    target.mIvStore = null;
    target.mTvName = null;
    target.mTvAddress = null;
    target.mTvManager = null;
    target.mTvMobile = null;
    target.mMvStore = null;
  }
}
