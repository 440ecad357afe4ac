/*
 * Binds the certificate photo grid item's ImageView to the view holder's mIvPhoto field and clears
 * it again on unbind.
 */
package com.elvalix.nurse.android.customer.view.aunt;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.elvalix.nurse.android.customer.R;

public class AuntCertificatePhotoGridAdapter$ViewHolder$$ViewBinder<T extends AuntCertificatePhotoGridAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A layout without iv_photo makes this lookup fail with the quoted field description.
    view = finder.findRequiredView(source, R.id.iv_photo, "field 'mIvPhoto'");
    target.mIvPhoto = finder.castView(view, R.id.iv_photo, "field 'mIvPhoto'");
  }

  @Override public void unbind(T target) {
    target.mIvPhoto = null;
  }
}
