/*
 * Looks up the activity's toolbar, title, location label and city grid by id in the given source
 * and stores them in its fields. It also wires debounced click listeners from the location label
 * to selectCity and from the back layout to onLeftClick. unbind drops the stored view references.
 */
package com.elvalix.nurse.android.customer.view.home;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elvalix.nurse.android.customer.R;

public class SelectCityActivity$$ViewBinder<T extends SelectCityActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
        target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
        view = finder.findRequiredView(source, R.id.tv_toolbar_title, "field 'mTvTitle'");
        target.mTvTitle = finder.castView(view, R.id.tv_toolbar_title, "field 'mTvTitle'");
        // The location label is both a field and a click target, so the one view is cast into
        // mTvLocation and also gets the listener. The description names both for the error raised
        // when the id is absent.
        view = finder.findRequiredView(source, R.id.tv_location, "field 'mTvLocation' and method 'selectCity'");
        target.mTvLocation = finder.castView(view, R.id.tv_location, "field 'mTvLocation'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.selectCity();
            }
        });
        view = finder.findRequiredView(source, R.id.rv_city_list, "field 'mRvCityList'");
        target.mRvCityList = finder.castView(view, R.id.rv_city_list, "field 'mRvCityList'");
        // The back layout has only a click handler and no field, so unbind has nothing to clear
        // for it.
        view = finder.findRequiredView(source, R.id.layout_toolbar_back, "method 'onLeftClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onLeftClick();
            }
        });
    }

    /**
     * Only the four view fields are nulled; the click listeners stay attached to their views.
     */
    @Override public void unbind(T target) {
        target.mToolbar = null;
        target.mTvTitle = null;
        target.mTvLocation = null;
        target.mRvCityList = null;
    }
}
