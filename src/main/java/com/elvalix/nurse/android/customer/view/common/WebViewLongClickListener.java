/*
 * Long-click listener that reports every long press as consumed, so no context menu follows; it
 * holds no state, so one shared instance serves every view.
 */
package com.elvalix.nurse.android.customer.view.common;

import android.view.View;

final class WebViewLongClickListener implements View.OnLongClickListener {

	private static final WebViewLongClickListener INSTANCE = new WebViewLongClickListener();


	private WebViewLongClickListener() {
	}

	public static View.OnLongClickListener getInstance() {
		return INSTANCE;
	}

	@Override
	public boolean onLongClick(View v) {
		return true;
	}
}
