/*
 * Stand-in for the Vitamio video player library's MediaPlayer: only the listener interfaces
 * that the app implements. No decoder stands behind the stand-in VideoView.
 */
package io.vov.vitamio;

public final class MediaPlayer {

	private MediaPlayer() {
	}

	public interface OnPreparedListener {
		void onPrepared(MediaPlayer mp);
	}

	public interface OnCompletionListener {
		void onCompletion(MediaPlayer mp);
	}
}
