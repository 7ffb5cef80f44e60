/*
 * Binder returned to bound clients, holding the last download progress and file size that
 * ProgressHandler copied from its messages.
 */
package com.ellalix.vopen.service;

import android.os.Binder;

/**
 * 下载服务的代理
 * 
 */
public final class DownloadBinder extends Binder {
	final DownloadService service;
	// 进度条进度
	int progress;
	/**
	 * Both values stay 0 until the first progress message, and max is -1 when the server gives no
	 * length.
	 */
	int max;
	public final int getMax() {
		return max;
	}
	public final void setMax(int max) {
		this.max = max;
	}
	public DownloadBinder(DownloadService s) {
		service = s;
	}
	public final int getProgress() {
		return progress;
	}
	public final void setProgress(int prog) {
		progress = prog;
	}
	
}
