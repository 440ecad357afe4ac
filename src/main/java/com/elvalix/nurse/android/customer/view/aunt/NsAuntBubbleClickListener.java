/*
 * Sends clicks on a map bubble to NsAuntMapFragment.openAuntDetail and passes along the clicked
 * view. Instances come only from create.
 */
package com.elvalix.nurse.android.customer.view.aunt;

import android.view.View;

final class NsAuntBubbleClickListener implements View.OnClickListener {
	private final NsAuntMapFragment fragment;

	private NsAuntBubbleClickListener(NsAuntMapFragment fragment) {
		this.fragment = fragment;
	}

	public static View.OnClickListener create(NsAuntMapFragment fragment) {
		return new NsAuntBubbleClickListener(fragment);
	}

	@Override
	public void onClick(View v) {
		fragment.openAuntDetail(v);
	}
}
