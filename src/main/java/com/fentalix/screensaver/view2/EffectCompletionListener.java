/*
 * Completion listener that ClickEffect attaches after each sound start; its onCompletion does
 * nothing.
 */
package com.fentalix.screensaver.view2;

import android.media.MediaPlayer;

final class EffectCompletionListener implements MediaPlayer.OnCompletionListener {
	private ClickEffect effect;

	EffectCompletionListener(ClickEffect effect) {
		this.effect = effect;
	}

	@Override
	public final void onCompletion(MediaPlayer mp) {
	}
}
