/*
 * Passes a media player's completion event to AuntVideoActivity, which pauses that player.
 * Instances come only from create, because the constructor is private.
 */
package com.elvalix.nurse.android.customer.view.aunt;

import android.media.MediaPlayer;

final class AuntVideoCompletionListener implements MediaPlayer.OnCompletionListener {
	private final AuntVideoActivity activity;

	private AuntVideoCompletionListener(AuntVideoActivity activity) {
		this.activity = activity;
	}

	public static MediaPlayer.OnCompletionListener create(AuntVideoActivity activity) {
		return new AuntVideoCompletionListener(activity);
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		activity.pausePlayback(mp);
	}
}
