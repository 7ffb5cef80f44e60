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
		// Only resets state. The download service keeps running.
		activity.app2.resetState();
	}
}
