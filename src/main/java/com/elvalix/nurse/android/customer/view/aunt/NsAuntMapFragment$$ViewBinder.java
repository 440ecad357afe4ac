/*
 * Binds the fragment's TextureMapView field to the R.id.mv_aunt view found in the source, and
 * clears that field again on unbind.
 */
package com.elvalix.nurse.android.customer.view.aunt;

import android.view.View;

import butterknife.ButterKnife;

import com.baidu.mapapi.map.TextureMapView;
import com.elvalix.nurse.android.customer.R;

public class NsAuntMapFragment$$ViewBinder<T extends com.elvalix.nurse.android.customer.view.aunt.NsAuntMapFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description if the layout has no such view, so
    // the field is never left null.
    view = finder.findRequiredView(source, R.id.mv_aunt, "field 'mMvAunt'");
    target.mMvAunt = finder.<TextureMapView>castView(view, R.id.mv_aunt, "field 'mMvAunt'");
  }

  @Override
  public void unbind(T target) {
    // After unbind the fragment keeps no reference to the map view.
    target.mMvAunt = null;
  }
}
