/*
 * Handles the cancel button of the download dialog: it closes the dialog and sets the manager's
 * cancelled flag, which the download loop checks after each chunk.
 */
package com.ellalix.vopen.update;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {
	final UpdateManager updater;
	CancelClickListener(UpdateManager updater) {
		this.updater = updater;
	}

		@Override
		public final void onClick(DialogInterface dialog, int which) {
			// 关闭当前对话框
			dialog.dismiss();
			// 取消下载
			updater.cancelled = true;
		}
	}
