package com.elvalix.nurse.android.customer.view.common;

import com.elvalix.nurse.android.customer.widget.wheel.WheelChangeListener;

/**
 * Forwards each wheel change to the dialog as a month change. The value is passed through
 * unchanged.
 */
final class PickDateWheelListener implements WheelChangeListener {

	private final PickDateDialog dialog;


	private PickDateWheelListener(PickDateDialog dialog) {
		this.dialog = dialog;
	}

	public static WheelChangeListener create(PickDateDialog dialog) {
		return new PickDateWheelListener(dialog);
	}

	@Override
	public void onChanged(int value) {
		dialog.onMonthChanged(value);
	}
}
