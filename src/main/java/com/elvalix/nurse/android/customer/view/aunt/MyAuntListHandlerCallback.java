/*
 * Sends each message of a Handler built with this callback to MyAuntListFragment.handleMessage. A
 * true result stops the Handler from running its own handleMessage afterwards.
 */
package com.elvalix.nurse.android.customer.view.aunt;

import android.os.Handler;
import android.os.Message;

final class MyAuntListHandlerCallback implements Handler.Callback {
	private final MyAuntListFragment fragment;

	private MyAuntListHandlerCallback(MyAuntListFragment fragment) {
		this.fragment = fragment;
	}

	public static Handler.Callback create(MyAuntListFragment fragment) {
		return new MyAuntListHandlerCallback(fragment);
	}

	@Override
	public boolean handleMessage(Message msg) {
		return fragment.handleMessage(msg);
	}
}
