/*
 * On a dialog click, shuts down downloading and then the app: it clears the shared running flag,
 * removes all notifications, unbinds the app's service connection if one exists, stops
 * DownloadService and finally calls exitApp.
 */
package com.ellalix.vopen.ui;

import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;

import com.ellalix.vopen.service.DownloadService;

final class StopDownloadDialogListener implements
		DialogInterface.OnClickListener {
	final VideoPagerActivity activity;

	StopDownloadDialogListener(VideoPagerActivity pa) {
		activity = pa;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// 先重置running标志，然后移除通知
		activity.app.running = false;
		NotificationManager notificationManager = (NotificationManager) activity
				.getSystemService(Context.NOTIFICATION_SERVICE);
		notificationManager.cancelAll();
		ServiceConnection sc = activity.app.getServiceConnection();
		// Skipped when the app holds no connection, so unbindService is never given null.
		if (sc != null) {
			activity.getApplicationContext().unbindService(sc);
		}

		// 停止下载服务
		Intent service = new Intent();
		service.setClass(activity.app, DownloadService.class);
		activity.stopService(service);

		activity.app.exitApp();
	}

}
