package com.elvalix.nurse.android.customer.view.common;

/**
 * Runnable that shows the dialog's keyboard when run, despite its name.
 */
final class DialogDismissTask implements Runnable {

	private final InputConditionDialog dialog;

	private DialogDismissTask(InputConditionDialog dialog) {
		this.dialog = dialog;
	}

	/**
	 * Callers receive a plain Runnable; the constructor stays private.
	 */
	public static Runnable create(InputConditionDialog dialog) {
		return new DialogDismissTask(dialog);
	}

	@Override public void run() {
		dialog.showKeyboard();
	}
}
