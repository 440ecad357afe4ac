/*
 * Binds PictureViewActivity's views. The pager and the current and total counters are looked up by
 * id and cast into the activity's fields. A debounced click on the back area calls exit. unbind
 * nulls the three view fields.
 */
package com.elvalix.nurse.android.customer.view.common;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elvalix.nurse.android.customer.R;

public class PictureViewActivity$$ViewBinder<T extends PictureViewActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The field is typed as HackyViewPager, so castView casts the found view to that type.
    view = finder.findRequiredView(source, R.id.vp_picture, "field 'mVpPicture'");
    target.mVpPicture = finder.castView(view, R.id.vp_picture, "field 'mVpPicture'");
    view = finder.findRequiredView(source, R.id.tv_current, "field 'mTvCurrent'");
    target.mTvCurrent = finder.castView(view, R.id.tv_current, "field 'mTvCurrent'");
    view = finder.findRequiredView(source, R.id.tv_total, "field 'mTvTotal'");
    target.mTvTotal = finder.castView(view, R.id.tv_total, "field 'mTvTotal'");
    view = finder.findRequiredView(source, R.id.layout_back, "method 'exit'");
    // Debouncing turns several quick taps on the back area into one exit call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.exit();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mVpPicture = null;
    target.mTvCurrent = null;
    target.mTvTotal = null;
  }
}
