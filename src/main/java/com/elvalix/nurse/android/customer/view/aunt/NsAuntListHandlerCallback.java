/*
 * Sends each message of a Handler built with this callback to NsAuntListFragment.handleMessage. A
 * true result stops the Handler from running its own handleMessage afterwards.
 */
package com.elvalix.nurse.android.customer.view.aunt;

import android.os.Handler;
import android.os.Message;

final class NsAuntListHandlerCallback implements Handler.Callback {
	private final NsAuntListFragment fragment;

	private NsAuntListHandlerCallback(NsAuntListFragment fragment) {
		this.fragment = fragment;
	}

	public static Handler.Callback create(NsAuntListFragment fragment) {
		return new NsAuntListHandlerCallback(fragment);
	}

	@Override
	public boolean handleMessage(Message msg) {
		return fragment.handleMessage(msg);
	}
}
