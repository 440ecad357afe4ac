/*
 * Holds one dialog and, when run, calls its showKeyboard, so that call can be handed to anything
 * that accepts a Runnable, such as a Handler.
 */
package com.elvalix.nurse.android.customer.view.common;

/**
 * Runnable that shows the dialog's keyboard when run.
 */
final class InputConditionShowKeyboardTask implements Runnable {

	private final InputConditionDialog dialog;

	private InputConditionShowKeyboardTask(InputConditionDialog dialog) {
		this.dialog = dialog;
	}

	public static Runnable create(InputConditionDialog dialog) {
		return new InputConditionShowKeyboardTask(dialog);
	}

	@Override public void run() {
		dialog.showKeyboard();
	}
}
