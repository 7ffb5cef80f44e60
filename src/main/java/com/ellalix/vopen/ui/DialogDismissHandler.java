/*
 * Handler for the video screen that closes its popup when it receives message code 272, doing
 * nothing if there is no popup; it ignores every other code.
 */
package com.ellalix.vopen.ui;

import android.os.Handler;
import android.os.Message;

/**
 * 主UI对话框处理器
 * 
 */
final class DialogDismissHandler extends Handler {
	final Activity_VideoView videoView;

	DialogDismissHandler(Activity_VideoView videoView) {
		this.videoView = videoView;
	}

	// 主UI显示消息处理器
	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {

		// 关闭对话框
		case 272:
			if (videoView.popup != null) {
				videoView.popup.dismiss();
			}
			break;
		default:
			break;
		}
	}
}
