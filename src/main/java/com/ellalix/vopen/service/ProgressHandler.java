/*
 * Main-thread handler that turns the service's progress messages into a notification update and
 * stores the same numbers in the binder for bound clients.
 */
package com.ellalix.vopen.service;

import android.os.Handler;
import android.os.Message;

final class ProgressHandler extends Handler {
	final DownloadService service;
	ProgressHandler(DownloadService s) {
		service = s;
	}
	 /**
	  * 设置进度条最大值为文件大小，显示已下载文件大小作为进度条的进度
	  */
	@Override
	public final void handleMessage(Message msg) {
		// arg1 is the bytes downloaded and arg2 the total, as packed by DownloadService.
		service.updateNotificationProgress(msg.arg1, msg.arg2);
		service.binder.setProgress(msg.arg1);
		service.binder.setMax(msg.arg2);
	}
}
