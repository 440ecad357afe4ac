/*
 * Sends each message of a Handler built with this callback to AuntVideoActivity.handleMessage. A
 * true result stops the Handler from running its own handleMessage afterwards.
 */
package com.elvalix.nurse.android.customer.view.aunt;

import android.os.Handler;
import android.os.Message;

final class AuntVideoMessageCallback implements Handler.Callback {
	private final AuntVideoActivity activity;

	private AuntVideoMessageCallback(AuntVideoActivity activity) {
		this.activity = activity;
	}

	public static Handler.Callback create(AuntVideoActivity activity) {
		return new AuntVideoMessageCallback(activity);
	}

	@Override
	public boolean handleMessage(Message msg) {
		return activity.handleMessage(msg);
	}
}
