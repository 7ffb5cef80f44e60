/*
 * Moves the video screen to the next lesson when playback completes, or closes the screen when
 * there is no course list or the last path has played.
 */
package com.ellalix.vopen.ui;

import android.view.View;

import io.vov.vitamio.MediaPlayer;

final class OnCompletionNextListener implements MediaPlayer.OnCompletionListener {
	final Activity_VideoView videoView;

	OnCompletionNextListener(Activity_VideoView videoView) {
		this.videoView = videoView;
	}

	@Override
	public final void onCompletion(MediaPlayer mp) {
		if (videoView.courseList == null) {
			this.videoView.finish();
			return;
		}
		videoView.courseIndex++;
		// 切换视频
		if (videoView.courseIndex < videoView.pathList.size()) {
			videoView.loadText.setText("正在切换下一节课程....");
			videoView.loadView.setVisibility(View.VISIBLE);
			videoView.currentPath = (String) videoView.pathList
					.get(videoView.courseIndex);
			// Playback stops before initPlayer starts the new currentPath, while the loading
			// overlay shows the switching text.
			videoView.videoView.stopPlayback();
			videoView.initPlayer();
		} else {
			videoView.finish();
		}
	}
}
