/*
 * Hides the loading overlay once the player reports the media prepared, clearing the overlay that
 * OnCompletionNextListener shows while switching lessons.
 */
package com.ellalix.vopen.ui;

import android.view.View;

import io.vov.vitamio.MediaPlayer;

final class OnPreparedHideListener implements MediaPlayer.OnPreparedListener {
	final Activity_VideoView videoView;

	OnPreparedHideListener(Activity_VideoView videoView) {
		this.videoView = videoView;
	}

	@Override
	public final void onPrepared(MediaPlayer mp) {
		videoView.loadView.setVisibility(View.GONE);
	}
}
