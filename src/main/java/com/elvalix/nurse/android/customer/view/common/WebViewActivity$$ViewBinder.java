/*
 * Connects WebViewActivity's toolbar, title and web view fields to its layout by id, casting each
 * to its field type. It also routes back-area clicks to onLeftClick through a debouncing listener.
 * unbind nulls the three fields, but the click listener stays on the view.
 */
package com.elvalix.nurse.android.customer.view.common;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elvalix.nurse.android.customer.R;

public class WebViewActivity$$ViewBinder<T extends WebViewActivity> implements ButterKnife.ViewBinder<T> {
	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
		target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
		view = finder.findRequiredView(source, R.id.tv_toolbar_title, "field 'mTvTitle'");
		target.mTvTitle = finder.castView(view, R.id.tv_toolbar_title, "field 'mTvTitle'");
		view = finder.findRequiredView(source, R.id.web_view, "field 'mWebView'");
		target.mWebView = finder.castView(view, R.id.web_view, "field 'mWebView'");
		// This view is not stored in a field; it is looked up only to attach the click listener.
		view = finder.findRequiredView(source, R.id.layout_toolbar_back, "method 'onLeftClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.onLeftClick();
			}
		});
	}

	@Override public void unbind(T target) {
		target.mToolbar = null;
		target.mTvTitle = null;
		target.mWebView = null;
	}
}
