/*
 * Wraps InputConditionDialog.hideKeyboard in a Runnable, so the call can be handed to anything
 * that runs tasks later; instances come only from create.
 */
package com.elvalix.nurse.android.customer.view.common;

final class InputConditionHideKeyboardTask implements Runnable {

	private final InputConditionDialog dialog;


	private InputConditionHideKeyboardTask(InputConditionDialog dialog) {
		this.dialog = dialog;
	}

	public static Runnable create(InputConditionDialog dialog) {
		return new InputConditionHideKeyboardTask(dialog);
	}

	@Override
	public void run() {
		dialog.hideKeyboard();
	}
}
