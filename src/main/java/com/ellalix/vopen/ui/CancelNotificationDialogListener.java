package com.ellalix.vopen.ui;

import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;

final class CancelNotificationDialogListener implements
		DialogInterface.OnClickListener {
	final VideoPagerActivity activity;

	CancelNotificationDialogListener(VideoPagerActivity pa) {
		activity = pa;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		NotificationManager notificationManager = (NotificationManager) activity
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// Removes every notification from this app, not only the download one.
		notificationManager.cancelAll();          	//移除通知
		// Shown only while no download runs, so there is no service to stop before exiting.
		activity.app.exitApp();
	}
}
