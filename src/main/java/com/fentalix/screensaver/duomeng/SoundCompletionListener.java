package com.fentalix.screensaver.duomeng;

import android.media.MediaPlayer;

/**
 * Completion callback for the unlock sound. It releases the player.
 */
final class SoundCompletionListener implements MediaPlayer.OnCompletionListener {

	@SuppressWarnings("unused")
	private ScreenSaverActivity activity;

	SoundCompletionListener(ScreenSaverActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCompletion(MediaPlayer mp) {
		mp.release();
	}
}
