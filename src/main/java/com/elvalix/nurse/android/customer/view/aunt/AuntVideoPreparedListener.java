/*
 * Tells AuntVideoActivity through onPrepared that the media player has finished preparing and can
 * be started. Instances come only from create.
 */
package com.elvalix.nurse.android.customer.view.aunt;

import android.media.MediaPlayer;

final class AuntVideoPreparedListener implements MediaPlayer.OnPreparedListener {
	private final AuntVideoActivity activity;

	private AuntVideoPreparedListener(AuntVideoActivity activity) {
		this.activity = activity;
	}

	public static MediaPlayer.OnPreparedListener create(AuntVideoActivity activity) {
		return new AuntVideoPreparedListener(activity);
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		activity.onPrepared(mp);
	}
}
