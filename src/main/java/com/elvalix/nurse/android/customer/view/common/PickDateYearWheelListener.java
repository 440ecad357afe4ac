/*
 * Forwards each value change reported by a wheel to PickDateDialog.onYearChanged, passing the new
 * integer unchanged; instances come only from create, since the constructor is private.
 */
package com.elvalix.nurse.android.customer.view.common;

import com.elvalix.nurse.android.customer.widget.wheel.WheelChangeListener;

final class PickDateYearWheelListener implements WheelChangeListener {

	private final PickDateDialog dialog;


	private PickDateYearWheelListener(PickDateDialog dialog) {
		this.dialog = dialog;
	}

	public static WheelChangeListener create(PickDateDialog dialog) {
		return new PickDateYearWheelListener(dialog);
	}

	@Override
	public void onChanged(int value) {
		dialog.onYearChanged(value);
	}
}
