/*
 * Wraps UpdateActivity.installDownloadedApk in a Runnable so the install step can be posted to run
 * later; instances come only from create.
 */
package com.elvalix.nurse.android.customer.view.common;

final class UpdateActivityRunnable implements Runnable {

	private final UpdateActivity activity;


	private UpdateActivityRunnable(UpdateActivity activity) {
		this.activity = activity;
	}

	public static Runnable create(UpdateActivity activity) {
		return new UpdateActivityRunnable(activity);
	}

	@Override
	public void run() {
		activity.installDownloadedApk();
	}
}
