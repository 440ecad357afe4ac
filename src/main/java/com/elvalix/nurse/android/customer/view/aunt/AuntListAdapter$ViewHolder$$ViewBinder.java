/*
 * Copies the views of one aunt list row into the matching fields of an AuntListAdapter.ViewHolder,
 * and clears those fields again in unbind. bind looks up each view in source by its resource id
 * through the ButterKnife Finder and casts it to the field's type. unbind nulls the same twelve
 * fields, so the holder no longer references the row's views. bind has to run before the adapter
 * reads any of these fields.
 */
package com.elvalix.nurse.android.customer.view.aunt;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elvalix.nurse.android.customer.R;
import com.elvalix.nurse.android.customer.widget.CustomScorePicker;

public class AuntListAdapter$ViewHolder$$ViewBinder<T extends AuntListAdapter.ViewHolder>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws rather than returning null when the id is missing from source,
        // so every id listed here must exist in the row layout.
        view = finder.findRequiredView(source, R.id.iv_portrait, "field 'mIvPortrait'");
        target.mIvPortrait = finder.castView(view, R.id.iv_portrait, "field 'mIvPortrait'");
        view = finder.findRequiredView(source, R.id.tv_aunt, "field 'mTvAunt'");
        target.mTvAunt = finder.castView(view, R.id.tv_aunt, "field 'mTvAunt'");
        view = finder.findRequiredView(source, R.id.tv_native_place, "field 'mTvNativePlace'");
        target.mTvNativePlace = finder.castView(view, R.id.tv_native_place, "field 'mTvNativePlace'");
        view = finder.findRequiredView(source, R.id.tv_age, "field 'mTvAge'");
        target.mTvAge = finder.castView(view, R.id.tv_age, "field 'mTvAge'");
        view = finder.findRequiredView(source, R.id.tv_order_number, "field 'mTvOrderNumber'");
        target.mTvOrderNumber = finder.castView(view, R.id.tv_order_number, "field 'mTvOrderNumber'");
        view = finder.findRequiredView(source, R.id.picker_score, "field 'mPickerScore'");
        target.mPickerScore = finder.castView(view, R.id.picker_score, "field 'mPickerScore'");
        view = finder.findRequiredView(source, R.id.tv_customer_manager, "field 'mTvCustomerManager'");
        target.mTvCustomerManager = finder.castView(view, R.id.tv_customer_manager, "field 'mTvCustomerManager'");
        view = finder.findRequiredView(source, R.id.layout_status, "field 'mLayoutStatus'");
        // mLayoutStatus, mLayoutOperate and mLayoutDelete are declared as plain View, so the found
        // view is assigned without a cast.
        target.mLayoutStatus = view;
        view = finder.findRequiredView(source, R.id.tv_salary, "field 'mTvSalary'");
        target.mTvSalary = finder.castView(view, R.id.tv_salary, "field 'mTvSalary'");
        view = finder.findRequiredView(source, R.id.tv_work_status, "field 'mTvWorkStatus'");
        target.mTvWorkStatus = finder.castView(view, R.id.tv_work_status, "field 'mTvWorkStatus'");
        view = finder.findRequiredView(source, R.id.layout_operate, "field 'mLayoutOperate'");
        target.mLayoutOperate = view;
        view = finder.findRequiredView(source, R.id.layout_aunt_delete, "field 'mLayoutDelete'");
        target.mLayoutDelete = view;
    }

    @Override
    public void unbind(T target) {
        // Clears each field set in bind; the holder cannot use these fields again until bind runs
        // once more.
        target.mIvPortrait = null;
        target.mTvAunt = null;
        target.mTvNativePlace = null;
        target.mTvAge = null;
        target.mTvOrderNumber = null;
        target.mPickerScore = null;
        target.mTvCustomerManager = null;
        target.mLayoutStatus = null;
        target.mTvSalary = null;
        target.mTvWorkStatus = null;
        target.mLayoutOperate = null;
        target.mLayoutDelete = null;
    }
}
