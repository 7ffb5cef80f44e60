/*
 * Stand-in for the Vitamio video player library's VideoView. It is a renderer, so it decodes and
 * draws nothing. It keeps what the app reads back (the path, whether it plays, the position),
 * reports a newly set path as prepared and plays it, and drives the buffer view listener around
 * that. Having no media clock, it offers completePlayback(), which ends the current video and
 * reports it to the completion listener as the real player does at the end of a file.
 */
package io.vov.vitamio.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import io.vov.vitamio.MediaPlayer;

import java.util.List;

public class VideoView extends View {
	private String path;
	private boolean playing;
	private long position;
	private BufferViewShowListener bufferViewListener;
	private MediaPlayer.OnPreparedListener onPreparedListener;
	private MediaPlayer.OnCompletionListener onCompletionListener;

	public VideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setBufferViewListener(BufferViewShowListener listener) {
		bufferViewListener = listener;
	}

	/** The app moves through its playlist itself, on completion. */
	public void setPath(List paths) {
	}

	public void setVideoPosition(int index) {
	}

	/** Opens the path; it is prepared once the caller's current work on the UI thread is done. */
	public void setVideoPath(String videoPath) {
		path = videoPath;
		playing = false;
		position = 0;
		if (bufferViewListener != null) {
			bufferViewListener.initView();
		}
		post(new Runnable() {
			@Override
			public void run() {
				prepared();
			}
		});
	}

	private void prepared() {
		if (bufferViewListener != null) {
			bufferViewListener.showView(0, 0);
		}
		playing = true;
		// No decoder stands behind this view, so there is no MediaPlayer to hand on.
		if (onPreparedListener != null) {
			onPreparedListener.onPrepared(null);
		}
		if (bufferViewListener != null) {
			bufferViewListener.showView(100, 0);
		}
	}

	/** Ends the current video, as reaching its end would. */
	public void completePlayback() {
		playing = false;
		if (onCompletionListener != null) {
			onCompletionListener.onCompletion(null);
		}
	}

	/** Quality, buffer size, layout and controls change nothing without a renderer. */
	public void setVideoQuality(int quality) {
	}

	public void setBufferSize(int size) {
	}

	public void setVideoLayout(int layout, float aspectRatio) {
	}

	public void setMediaController(MediaController controller) {
	}

	public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
		onPreparedListener = listener;
	}

	public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
		onCompletionListener = listener;
	}

	public boolean isPlaying() {
		return playing;
	}

	public void start() {
		playing = true;
	}

	public void pause() {
		playing = false;
	}

	public void stopPlayback() {
		playing = false;
	}

	public void seekTo(long msec) {
		position = msec;
	}

	public long getCurrentPosition() {
		return position;
	}
}
