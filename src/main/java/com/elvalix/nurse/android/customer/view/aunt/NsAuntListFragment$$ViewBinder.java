package com.elvalix.nurse.android.customer.view.aunt;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elvalix.nurse.android.customer.R;
import com.elvalix.nurse.android.customer.widget.EmptyRecyclerView;
import com.elvalix.nurse.android.customer.widget.PullToRefreshLayout;

public class NsAuntListFragment$$ViewBinder<T extends NsAuntListFragment> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T t, Object obj) {
        t.mLayoutSort = (View) finder.findRequiredView(obj, R.id.layout_sort, "field 'mLayoutSort' and method 'chooseSortCondition'");
        t.mLayoutSort.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                t.chooseSortCondition();
            }
        });
        t.mTvSort = (TextView) finder.castView((View) finder.findRequiredView(obj, R.id.tv_sort, "field 'mTvSort'"), R.id.tv_sort, "field 'mTvSort'");
        t.mIvSort = (ImageView) finder.castView((View) finder.findRequiredView(obj, R.id.iv_sort, "field 'mIvSort'"), R.id.iv_sort, "field 'mIvSort'");
        t.mLayoutType = (View) finder.findRequiredView(obj, R.id.layout_type, "field 'mLayoutType' and method 'chooseServiceType'");
        t.mLayoutType.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                t.chooseServiceType();
            }
        });
        t.mTvType = (TextView) finder.castView((View) finder.findRequiredView(obj, R.id.tv_type, "field 'mTvType'"), R.id.tv_type, "field 'mTvType'");
        t.mIvType = (ImageView) finder.castView((View) finder.findRequiredView(obj, R.id.iv_type, "field 'mIvType'"), R.id.iv_type, "field 'mIvType'");
        t.mLayoutFilter = (View) finder.findRequiredView(obj, R.id.layout_filter, "field 'mLayoutFilter' and method 'gotoFilter'");
        t.mLayoutFilter.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                t.gotoFilter();
            }
        });
        t.mLayoutAuntList = (PullToRefreshLayout) finder.castView((View) finder.findRequiredView(obj, R.id.layout_aunt_list, "field 'mLayoutAuntList'"), R.id.layout_aunt_list, "field 'mLayoutAuntList'");
        t.mRvAuntList = (EmptyRecyclerView) finder.castView((View) finder.findRequiredView(obj, R.id.rv_aunt_list, "field 'mRvAuntList'"), R.id.rv_aunt_list, "field 'mRvAuntList'");
        t.mViewEmpty = (View) finder.findRequiredView(obj, R.id.layout_empty, "field 'mViewEmpty'");
        t.mTvMessage = (TextView) finder.castView((View) finder.findRequiredView(obj, R.id.tv_message, "field 'mTvMessage'"), R.id.tv_message, "field 'mTvMessage'");
    }

    @Override
    public void unbind(T t) {
        t.mLayoutSort = null;
        t.mTvSort = null;
        t.mIvSort = null;
        t.mLayoutType = null;
        t.mTvType = null;
        t.mIvType = null;
        t.mLayoutFilter = null;
        t.mLayoutAuntList = null;
        t.mRvAuntList = null;
        t.mViewEmpty = null;
        t.mTvMessage = null;
    }
}
