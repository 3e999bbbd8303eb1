package com.fentalix.screensaver.duomeng;

import android.media.MediaPlayer;

/**
 * Completion callback for the unlock sound. It currently takes no action.
 */
final class SoundCompletionListener implements MediaPlayer.OnCompletionListener {

	@SuppressWarnings("unused")
	private ScreenSaverActivity activity;

	SoundCompletionListener(ScreenSaverActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCompletion(MediaPlayer mp) {
	}
}
