/*
 * Forwards each value change reported by a wheel to PickDateDialog.onMonthChanged, passing the new
 * integer unchanged; instances come only from create, since the constructor is private.
 */
package com.elvalix.nurse.android.customer.view.common;

import com.elvalix.nurse.android.customer.widget.wheel.WheelChangeListener;

final class PickDateMonthWheelListener implements WheelChangeListener {

	private final PickDateDialog dialog;


	private PickDateMonthWheelListener(PickDateDialog dialog) {
		this.dialog = dialog;
	}

	public static WheelChangeListener create(PickDateDialog dialog) {
		return new PickDateMonthWheelListener(dialog);
	}

	@Override
	public void onChanged(int value) {
		dialog.onMonthChanged(value);
	}
}
