/*
 * Connects AuntCertificatePhotoActivity to its layout. bind looks up each required view by id in
 * source, casts it to the field's type, stores it on the target and wires the toolbar back area to
 * onLeftClick; unbind clears the stored fields.
 */
package com.elvalix.nurse.android.customer.view.aunt;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elvalix.nurse.android.customer.R;
import com.elvalix.nurse.android.customer.widget.EmptyRecyclerView;
import com.elvalix.nurse.android.customer.widget.PullToRefreshLayout;

public class AuntCertificatePhotoActivity$$ViewBinder<T extends AuntCertificatePhotoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is missing from the
    // layout, so every view listed here must exist.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.tv_toolbar_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_toolbar_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.layout_photo_grid, "field 'mLayoutPhotoGrid'");
    target.mLayoutPhotoGrid = finder.castView(view, R.id.layout_photo_grid, "field 'mLayoutPhotoGrid'");
    view = finder.findRequiredView(source, R.id.rv_photo_grid, "field 'mRvPhotoGrid'");
    target.mRvPhotoGrid = finder.castView(view, R.id.rv_photo_grid, "field 'mRvPhotoGrid'");
    view = finder.findRequiredView(source, R.id.layout_empty, "field 'mViewEmpty'");
    // The empty view is kept as a plain View, so no cast is needed.
    target.mViewEmpty = view;
    view = finder.findRequiredView(source, R.id.tv_message, "field 'mTvMessage'");
    target.mTvMessage = finder.castView(view, R.id.tv_message, "field 'mTvMessage'");
    view = finder.findRequiredView(source, R.id.layout_toolbar_back, "method 'onLeftClick'");
    // The debouncing listener drops a click that arrives while an earlier one is still pending, so
    // a double tap does not go back twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLeftClick();
      }
    });
  }

  /**
   * Only the six fields are cleared; the click listener stays on the back view.
   */
  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.mTvTitle = null;
    target.mLayoutPhotoGrid = null;
    target.mRvPhotoGrid = null;
    target.mViewEmpty = null;
    target.mTvMessage = null;
  }
}
