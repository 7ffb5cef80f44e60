/*
 * Handles the update button of the update prompt by closing the prompt and opening the download
 * dialog, which also starts the download thread.
 */
package com.ellalix.vopen.update;

import android.content.DialogInterface;

final class ConfirmClickListener implements DialogInterface.OnClickListener {
	final UpdateManager updater;
	ConfirmClickListener(UpdateManager manager) {
		updater = manager;
	}

		@Override
		public final void onClick(DialogInterface dialog, int which) {
			// 关闭当前对话框
			dialog.dismiss();
			// 显示下载对话框
			updater.showDownloadDialog();
		}
	}
