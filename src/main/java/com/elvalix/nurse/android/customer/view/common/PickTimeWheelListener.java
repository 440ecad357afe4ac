/*
 * Forwards each value change reported by a wheel to PickTimeDialog.updateMinutes, passing the new
 * integer unchanged; instances come only from create, since the constructor is private.
 */
package com.elvalix.nurse.android.customer.view.common;

import com.elvalix.nurse.android.customer.widget.wheel.WheelChangeListener;

final class PickTimeWheelListener implements WheelChangeListener {

	private final PickTimeDialog dialog;


	private PickTimeWheelListener(PickTimeDialog dialog) {
		this.dialog = dialog;
	}

	public static WheelChangeListener create(PickTimeDialog dialog) {
		return new PickTimeWheelListener(dialog);
	}

	@Override
	public void onChanged(int value) {
		dialog.updateMinutes(value);
	}
}
