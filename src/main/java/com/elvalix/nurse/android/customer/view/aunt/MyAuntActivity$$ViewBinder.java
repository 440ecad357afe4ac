/*
 * Connects MyAuntActivity's seven view fields and three click targets to views found by id in the
 * source. The text with each lookup only labels the error raised when a required view is missing
 * or has the wrong type, and unbind nulls the seven fields again.
 */
package com.elvalix.nurse.android.customer.view.aunt;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elvalix.nurse.android.customer.R;

public class MyAuntActivity$$ViewBinder<T extends MyAuntActivity>
		implements
			ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target,
			Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.toolbar,
				"field \'mToolbar\'");
		target.mToolbar = finder.castView(view, R.id.toolbar, "field \'mToolbar\'");
		view = finder.findRequiredView(source, R.id.tv_toolbar_title,
				"field \'mTvTitle\'");
		target.mTvTitle = finder.castView(view, R.id.tv_toolbar_title,
				"field \'mTvTitle\'");
		view = finder.findRequiredView(source, R.id.tv_aunt_history,
				"field \'mTvHistory\'");
		target.mTvHistory = finder.castView(view, R.id.tv_aunt_history,
				"field \'mTvHistory\'");
		// Both highlight bars are plain View fields, so they are stored without a cast.
		view = finder.findRequiredView(source,
				R.id.view_aunt_history_highlight,
				"field \'mViewHistoryHighlight\'");
		target.mViewHistoryHighlight = view;
		view = finder.findRequiredView(source, R.id.tv_aunt_collection,
				"field \'mTvCollection\'");
		target.mTvCollection = finder.castView(view, R.id.tv_aunt_collection,
				"field \'mTvCollection\'");
		view = finder.findRequiredView(source,
				R.id.view_aunt_collection_highlight,
				"field \'mViewCollectionHighlight\'");
		target.mViewCollectionHighlight = view;
		view = finder.findRequiredView(source, R.id.vp_my_aunt,
				"field \'mVpAunt\'");
		target.mVpAunt = finder.castView(view, R.id.vp_my_aunt, "field \'mVpAunt\'");
		// The back area is looked up only to attach its click listener, which calls onLeftClick.
		view = finder.findRequiredView(source, R.id.layout_toolbar_back,
				"method \'onLeftClick\'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onLeftClick();
			}
		});
		// Both tab areas share selectTab and pass along the clicked view, which selectTab tells
		// apart by its id.
		view = finder.findRequiredView(source, R.id.layout_aunt_history,
				"method \'selectTab\'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.selectTab(p0);
			}
		});
		view = finder.findRequiredView(source,
				R.id.layout_aunt_collection, "method \'selectTab\'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.selectTab(p0);
			}
		});
	}

	@Override
	public void unbind(T target) {
		target.mToolbar = null;
		target.mTvTitle = null;
		target.mTvHistory = null;
		target.mViewHistoryHighlight = null;
		target.mTvCollection = null;
		target.mViewCollectionHighlight = null;
		target.mVpAunt = null;
	}
}
