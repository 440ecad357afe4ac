/*
 * Connects UpdateActivity's annotated fields to the views in its layout and routes two button
 * clicks to its methods. bind looks up each view by id in the given source, casts it to the
 * field's declared type and stores it on the target, failing with the quoted description if a view
 * is missing. The later and now buttons get debouncing listeners that forward to updateLater and
 * updateNow. unbind nulls every field bind set, but it leaves the click listeners attached to the
 * views.
 */
package com.elvalix.nurse.android.customer.view.common;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elvalix.nurse.android.customer.R;

public class UpdateActivity$$ViewBinder<T extends UpdateActivity> implements ButterKnife.ViewBinder<T> {
	/**
	 * Each required lookup throws when the id is absent, so a layout without any one of these
	 * views fails here rather than later with a null field.
	 */
	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.tv_force, "field 'mTvForce'");
		target.mTvForce = finder.castView(view, R.id.tv_force, "field 'mTvForce'");
		view = finder.findRequiredView(source, R.id.layout_message, "field 'mLayoutMessage'");
		target.mLayoutMessage = view;
		view = finder.findRequiredView(source, R.id.tv_message, "field 'mTvMessage'");
		target.mTvMessage = finder.castView(view, R.id.tv_message, "field 'mTvMessage'");
		view = finder.findRequiredView(source, R.id.layout_operate, "field 'mLayoutOperate'");
		target.mLayoutOperate = finder.castView(view, R.id.layout_operate, "field 'mLayoutOperate'");
		view = finder.findRequiredView(source, R.id.tv_update_later, "field 'mTvUpdateLater' and method 'updateLater'");
		target.mTvUpdateLater = finder.castView(view, R.id.tv_update_later, "field 'mTvUpdateLater'");
		// The debouncing listener drops a second click that arrives before the first has been
		// handled, so one tap cannot start two downloads.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.updateLater();
			}
		});
		view = finder.findRequiredView(source, R.id.tv_update_now, "field 'mTvUpdateNow' and method 'updateNow'");
		target.mTvUpdateNow = finder.castView(view, R.id.tv_update_now, "field 'mTvUpdateNow'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.updateNow();
			}
		});
		// mLayoutMessage and mViewSplit are kept as plain View, so they are assigned without a
		// cast.
		view = finder.findRequiredView(source, R.id.view_split, "field 'mViewSplit'");
		target.mViewSplit = view;
		view = finder.findRequiredView(source, R.id.layout_progress, "field 'mLayoutProgress'");
		target.mLayoutProgress = finder.castView(view, R.id.layout_progress, "field 'mLayoutProgress'");
		view = finder.findRequiredView(source, R.id.tv_downloaded_size, "field 'mTvDownloaded'");
		target.mTvDownloaded = finder.castView(view, R.id.tv_downloaded_size, "field 'mTvDownloaded'");
		view = finder.findRequiredView(source, R.id.tv_total_size, "field 'mTvTotal'");
		target.mTvTotal = finder.castView(view, R.id.tv_total_size, "field 'mTvTotal'");
		view = finder.findRequiredView(source, R.id.pb_download, "field 'mPbDownload'");
		target.mPbDownload = finder.castView(view, R.id.pb_download, "field 'mPbDownload'");
	}

	/**
	 * Only the references are released here. The views keep the listeners that bind attached.
	 */
	@Override public void unbind(T target) {
		target.mTvForce = null;
		target.mLayoutMessage = null;
		target.mTvMessage = null;
		target.mLayoutOperate = null;
		target.mTvUpdateLater = null;
		target.mTvUpdateNow = null;
		target.mViewSplit = null;
		target.mLayoutProgress = null;
		target.mTvDownloaded = null;
		target.mTvTotal = null;
		target.mPbDownload = null;
	}
}
