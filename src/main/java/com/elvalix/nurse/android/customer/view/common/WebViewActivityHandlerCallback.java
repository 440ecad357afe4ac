/*
 * Adapts WebViewActivity.handleQrSaveResult to Handler.Callback: each dispatched message goes to
 * the activity, and its return value decides whether the Handler's own handleMessage also runs
 * (false) or is skipped (true).
 */
package com.elvalix.nurse.android.customer.view.common;

import android.os.Handler;
import android.os.Message;

final class WebViewActivityHandlerCallback implements Handler.Callback {

	private final WebViewActivity activity;


	private WebViewActivityHandlerCallback(WebViewActivity activity) {
		this.activity = activity;
	}

	public static Handler.Callback create(WebViewActivity activity) {
		return new WebViewActivityHandlerCallback(activity);
	}

	@Override
	public boolean handleMessage(Message message) {
		return activity.handleQrSaveResult(message);
	}
}
