/*
 * On each timer tick, reads the download controller's current progress and maximum and sends them
 * as arg1 and arg2 to the activity's handler.
 */
package com.ellalix.vopen.ui;

import android.os.Message;

import java.util.TimerTask;

/**
 * 进度定时器，即为进度服务
 * 
 */
final class DownLoadProgressTimerTask extends TimerTask {
	final DownLoadVideoActivity activity;

	DownLoadProgressTimerTask(DownLoadVideoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		// Ticks before the service binds, or while no handler exists, send nothing.
		if (activity.downloadController != null && activity.handler != null) {
			Message msg = activity.handler.obtainMessage();
			msg.arg1 = activity.downloadController.getProgress(); // 获取当前下载进度值
			msg.arg2 = activity.downloadController.getMax(); // 获取最大进度值
			msg.what = 1048849;
			activity.handler.sendMessage(msg);// 进度Handler处理信息
		}
	}
}
