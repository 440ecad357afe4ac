/*
 * Passes media player errors, with their what and extra codes, to AuntVideoActivity.onPlayerError.
 * Its result tells the player whether the error was handled; false makes the player call its
 * completion listener next.
 */
package com.elvalix.nurse.android.customer.view.aunt;

import android.media.MediaPlayer;

final class AuntVideoErrorListener implements MediaPlayer.OnErrorListener {
	private final AuntVideoActivity activity;

	private AuntVideoErrorListener(AuntVideoActivity activity) {
		this.activity = activity;
	}

	public static MediaPlayer.OnErrorListener create(AuntVideoActivity activity) {
		return new AuntVideoErrorListener(activity);
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		return activity.onPlayerError(mp, what, extra);
	}
}
