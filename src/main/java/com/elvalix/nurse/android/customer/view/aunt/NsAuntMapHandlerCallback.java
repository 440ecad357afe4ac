/*
 * Sends each message of a Handler built with this callback to NsAuntMapFragment.onHandlerMessage.
 * A true result stops the Handler from running its own handleMessage.
 */
package com.elvalix.nurse.android.customer.view.aunt;

import android.os.Handler;
import android.os.Message;

final class NsAuntMapHandlerCallback implements Handler.Callback {
	private final NsAuntMapFragment fragment;

	private NsAuntMapHandlerCallback(NsAuntMapFragment fragment) {
		this.fragment = fragment;
	}

	public static Handler.Callback create(NsAuntMapFragment fragment) {
		return new NsAuntMapHandlerCallback(fragment);
	}

	@Override
	public boolean handleMessage(Message msg) {
		return fragment.onHandlerMessage(msg);
	}
}
