/*
 * Runnable that removes the download notification, using the same id under which DownloadService
 * posts and updates it.
 */
package com.ellalix.vopen.service;

import com.ellalix.vopen.R;

/**
 * 移除通知栏
 * 
 */
final class CancelNotificationTask implements Runnable {
	final DownloadService service;

	CancelNotificationTask(DownloadService s) {
		service = s;
	}

	@Override
	public final void run() {
		if (service.manager != null) {
			service.manager.cancel(R.layout.download_notify);
		}
	}
}
