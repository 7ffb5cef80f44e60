/*
 * Turns DataLoadThread's integer messages into splash updates. Any code other than -1 becomes the
 * progress view's level and triggers a redraw, while -1 opens VideoPagerActivity and finishes the
 * splash.
 */
package com.ellalix.vopen.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.ellalix.vopen.myview.SnakeProgressView;

final class WelcomeProgressHandler extends Handler {
	final WelcomeActivity activity;
	
	SnakeProgressView progressView;

	public WelcomeProgressHandler(WelcomeActivity activity, SnakeProgressView progressView) {
		this.activity = activity;
		this.progressView = progressView;
	}

	// 回到主线程更新进度条，收到-1时跳转主界面
	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (msg.what != -1) {
			// Levels arrive as 1 to 26 from the animation, or counting up from 0 based on bytes
			// read.
			progressView.setLevel(msg.what);
			progressView.invalidate();
		} else {
			Intent taskIntent = new Intent();
			taskIntent.setClass(activity, VideoPagerActivity.class);

			activity.startActivity(taskIntent);
			activity.finish();
		}

	}
}
