/*
 * Forwards each value change reported by a wheel to PickDateTimeDialog.updateTimes, passing the
 * new integer unchanged; instances come only from create, since the constructor is private.
 */
package com.elvalix.nurse.android.customer.view.common;

import com.elvalix.nurse.android.customer.widget.wheel.WheelChangeListener;

final class PickDateTimeWheelListener implements WheelChangeListener {

	private final PickDateTimeDialog dialog;


	private PickDateTimeWheelListener(PickDateTimeDialog dialog) {
		this.dialog = dialog;
	}

	public static WheelChangeListener create(PickDateTimeDialog dialog) {
		return new PickDateTimeWheelListener(dialog);
	}

	@Override
	public void onChanged(int value) {
		dialog.updateTimes(value);
	}
}
