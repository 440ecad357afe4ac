/*
 * Wires the daily photo screen: finds its toolbar, title, pull-to-refresh layout, photo grid,
 * empty view and message text as required views and assigns them to the activity's fields. It also
 * attaches a click listener to the back layout that calls onLeftClick.
 */
package com.elvalix.nurse.android.customer.view.aunt;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elvalix.nurse.android.customer.R;

public class AuntDailyPhotoActivity$$ViewBinder<T extends AuntDailyPhotoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.tv_toolbar_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_toolbar_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.layout_photo_grid, "field 'mLayoutPhotoGrid'");
    target.mLayoutPhotoGrid = finder.castView(view, R.id.layout_photo_grid, "field 'mLayoutPhotoGrid'");
    view = finder.findRequiredView(source, R.id.rv_photo_grid, "field 'mRvPhotoGrid'");
    target.mRvPhotoGrid = finder.castView(view, R.id.rv_photo_grid, "field 'mRvPhotoGrid'");
    view = finder.findRequiredView(source, R.id.layout_empty, "field 'mViewEmpty'");
    // The empty-state layout is stored as a plain View, so no cast is needed.
    target.mViewEmpty = view;
    view = finder.findRequiredView(source, R.id.tv_message, "field 'mTvMessage'");
    target.mTvMessage = finder.castView(view, R.id.tv_message, "field 'mTvMessage'");
    // The back layout gets no field; it is looked up only to attach the click handler.
    view = finder.findRequiredView(source, R.id.layout_toolbar_back, "method 'onLeftClick'");
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap does
    // not call onLeftClick twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onLeftClick();
        }
      });
  }

  /**
   * Only the fields are cleared; the click listener stays on the back layout.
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
