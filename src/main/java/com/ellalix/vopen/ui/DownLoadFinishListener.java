/*
 * When a finished download in the file list is chosen, hands that file's path to the activity's
 * playLocalFile.
 */
package com.ellalix.vopen.ui;

import com.ellalix.vopen.adapter.OnFileClickListener;

import java.io.File;

/**
 * 监听文件列表完成后点击事件，跳转到相应播放界面
 * 
 */
final class DownLoadFinishListener implements
		OnFileClickListener {
	final DownLoadVideoActivity activity;

	DownLoadFinishListener(DownLoadVideoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onFileSelected(File file) {
		activity.playLocalFile(file.getPath());
	}
}
