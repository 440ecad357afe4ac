/*
 * Adapts UpdateActivity.handleUpdateMessage to Handler.Callback: each dispatched message goes to
 * the activity, and its return value decides whether the Handler's own handleMessage also runs
 * (false) or is skipped (true).
 */
package com.elvalix.nurse.android.customer.view.common;

import android.os.Handler;
import android.os.Message;

final class UpdateActivityHandlerCallback implements Handler.Callback {

	private final UpdateActivity activity;


	private UpdateActivityHandlerCallback(UpdateActivity activity) {
		this.activity = activity;
	}

	public static Handler.Callback create(UpdateActivity activity) {
		return new UpdateActivityHandlerCallback(activity);
	}

	@Override
	public boolean handleMessage(Message message) {
		return activity.handleUpdateMessage(message);
	}
}
