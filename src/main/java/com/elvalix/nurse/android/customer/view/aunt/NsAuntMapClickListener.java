package com.elvalix.nurse.android.customer.view.aunt;

import android.view.View;

/**
 * Click listener that opens the aunt detail for the clicked view.
 */
final class NsAuntMapClickListener implements View.OnClickListener {
	private final NsAuntMapFragment fragment;

	private NsAuntMapClickListener(NsAuntMapFragment fragment) {
		this.fragment = fragment;
	}

	public static View.OnClickListener create(NsAuntMapFragment fragment) {
		return new NsAuntMapClickListener(fragment);
	}

	@Override
	public void onClick(View v) {
		fragment.openAuntDetail(v);
	}
}
