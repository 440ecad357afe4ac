/*
 * Finds the tv_city view in a list row and stores it in the holder's mTvCity; unbind clears that
 * reference. A row layout without the id fails with the quoted field description.
 */
package com.elvalix.nurse.android.customer.view.home;

import android.view.View;

import butterknife.ButterKnife;

import com.elvalix.nurse.android.customer.R;

public class SelectCityAdapter$ViewHolder$$ViewBinder<T extends SelectCityAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_city, "field 'mTvCity'");
        target.mTvCity = finder.castView(view, R.id.tv_city, "field 'mTvCity'");
    }

    @Override public void unbind(T target) {
        target.mTvCity = null;
    }
}
