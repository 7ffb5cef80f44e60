/*
 * Runs on the thread that built the manager and turns messages into UI work: code 1 moves the
 * progress bar, 2 installs the package, and 3 compares versions.
 */
package com.ellalix.vopen.update;

import android.os.Handler;
import android.os.Message;

final class UpdateHandler extends Handler {

	final UpdateManager updater;

	UpdateHandler(UpdateManager updater) {
		this.updater = updater;
	}

	/**
	 * 处理更新消息
	 */
	@Override
	public final void handleMessage(Message msg) {
		// 收到更新消息
		switch (msg.what) {
		// 正在下载
		case 1:
			// 设置进度条位置
			updater.progressBar.setProgress(updater.progress);
			break;
		case 2:
			// 下载完毕！安装新客户端
			updater.installApk();
			break;
		case 3:
			// 获取更新信息，获取本地版本号用于比较，如果不是最新版本则显示更新提示
			int latestVersion = msg.arg1;
			// An update is offered only when the server version is strictly greater; for example,
			// 12 against an installed 11 shows the prompt, while 11 does nothing.
			if (latestVersion > UpdateManager.getVersionCode(updater.context)) {
				updater.apkName = (String) msg.obj;
				updater.showUpdateDialog();
			}
			break;
		default:
			break;
		}
	}
}
