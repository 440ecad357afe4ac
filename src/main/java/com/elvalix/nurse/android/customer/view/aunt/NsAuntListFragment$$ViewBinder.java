/*
 * Connects the fragment's fields to the views of its inflated layout by resource id, and hooks
 * three clickable layouts to the fragment's sort, type and filter methods. bind fills every field
 * and sets the listeners. unbind later clears the same fields, so the fragment must reach them
 * only through a null check once unbinding has happened.
 */
package com.elvalix.nurse.android.customer.view.aunt;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elvalix.nurse.android.customer.R;

public class NsAuntListFragment$$ViewBinder<T extends NsAuntListFragment> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails when the id is absent from the layout, and the quoted text names
        // the field and method in that error. Bare View fields take the result as it is.
        target.mLayoutSort = finder.findRequiredView(source, R.id.layout_sort, "field 'mLayoutSort' and method 'chooseSortCondition'");
        // A DebouncingOnClickListener drops repeated clicks that arrive in one burst, so a quick
        // double tap opens the sort popup once.
        target.mLayoutSort.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.chooseSortCondition();
            }
        });
        // castView casts the found view to the field's declared type, here TextView, and reports
        // the same description if the cast fails.
        target.mTvSort = finder.castView(finder.findRequiredView(source, R.id.tv_sort, "field 'mTvSort'"), R.id.tv_sort, "field 'mTvSort'");
        target.mIvSort = finder.castView(finder.findRequiredView(source, R.id.iv_sort, "field 'mIvSort'"), R.id.iv_sort, "field 'mIvSort'");
        target.mLayoutType = finder.findRequiredView(source, R.id.layout_type, "field 'mLayoutType' and method 'chooseServiceType'");
        target.mLayoutType.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.chooseServiceType();
            }
        });
        target.mTvType = finder.castView(finder.findRequiredView(source, R.id.tv_type, "field 'mTvType'"), R.id.tv_type, "field 'mTvType'");
        target.mIvType = finder.castView(finder.findRequiredView(source, R.id.iv_type, "field 'mIvType'"), R.id.iv_type, "field 'mIvType'");
        target.mLayoutFilter = finder.findRequiredView(source, R.id.layout_filter, "field 'mLayoutFilter' and method 'gotoFilter'");
        target.mLayoutFilter.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.gotoFilter();
            }
        });
        target.mLayoutAuntList = finder.castView(finder.findRequiredView(source, R.id.layout_aunt_list, "field 'mLayoutAuntList'"), R.id.layout_aunt_list, "field 'mLayoutAuntList'");
        target.mRvAuntList = finder.castView(finder.findRequiredView(source, R.id.rv_aunt_list, "field 'mRvAuntList'"), R.id.rv_aunt_list, "field 'mRvAuntList'");
        target.mViewEmpty = finder.findRequiredView(source, R.id.layout_empty, "field 'mViewEmpty'");
        target.mTvMessage = finder.castView(finder.findRequiredView(source, R.id.tv_message, "field 'mTvMessage'"), R.id.tv_message, "field 'mTvMessage'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields lets handleMessage treat a null mLayoutAuntList as a sign that a late
        // network answer has no view to update.
        target.mLayoutSort = null;
        target.mTvSort = null;
        target.mIvSort = null;
        target.mLayoutType = null;
        target.mTvType = null;
        target.mIvType = null;
        target.mLayoutFilter = null;
        target.mLayoutAuntList = null;
        target.mRvAuntList = null;
        target.mViewEmpty = null;
        target.mTvMessage = null;
    }
}
