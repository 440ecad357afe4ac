/*
 * Connects ModifyAddressActivity to its layout: bind looks up each required view by id in the
 * source, casts it into the matching activity field and puts debouncing click listeners on the
 * save button, the toolbar back area and the select-address area, which call saveAddress,
 * onLeftClick and gotoSelectAddress. unbind clears the five view fields again.
 */
package com.elvalix.nurse.android.customer.view.user.address;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elvalix.nurse.android.customer.R;

public class ModifyAddressActivity$$ViewBinder<T extends ModifyAddressActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is missing from the layout, and the quoted text names
        // the field or method in that error.
        view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
        target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
        view = finder.findRequiredView(source, R.id.tv_toolbar_title, "field 'mTvTitle'");
        target.mTvTitle = finder.castView(view, R.id.tv_toolbar_title, "field 'mTvTitle'");
        view = finder.findRequiredView(source, R.id.tv_village, "field 'mTvVillage'");
        target.mTvVillage = finder.castView(view, R.id.tv_village, "field 'mTvVillage'");
        view = finder.findRequiredView(source, R.id.et_detail, "field 'mEtDetail'");
        target.mEtDetail = finder.castView(view, R.id.et_detail, "field 'mEtDetail'");
        // The tv_save view is both stored in a field and given a click handler, so the same view
        // reference gets the listener.
        view = finder.findRequiredView(source, R.id.tv_save, "field 'mTvSave' and method 'saveAddress'");
        target.mTvSave = finder.castView(view, R.id.tv_save, "field 'mTvSave'");
        // ButterKnife's debouncing listener drops further clicks that arrive before the first
        // click's handling has finished, so a fast double tap runs saveAddress once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.saveAddress();
            }
        });
        // The back and select-address layouts are bound only to methods and have no field, so
        // unbind has nothing of theirs to clear.
        view = finder.findRequiredView(source, R.id.layout_toolbar_back, "method 'onLeftClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLeftClick();
            }
        });
        view = finder.findRequiredView(source, R.id.layout_select_address, "method 'gotoSelectAddress'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.gotoSelectAddress();
            }
        });
    }

    /**
     * Only the fields are nulled; the click listeners stay attached to the views.
     */
    @Override
    public void unbind(T target) {
        target.mToolbar = null;
        target.mTvTitle = null;
        target.mTvVillage = null;
        target.mEtDetail = null;
        target.mTvSave = null;
    }
}
