package com.ellalix.vopen.ui;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.ellalix.vopen.service.DownloadBinder;

/**
 * 自定义服务监听类
 * 
 */
final class DownLoadServiceConnection implements ServiceConnection {
	final DownLoadVideoActivity activity;

	DownLoadServiceConnection(DownLoadVideoActivity dlvActivity) {
		this.activity = dlvActivity;
	}

	@Override
	public final void onServiceConnected(ComponentName name, IBinder service) {
		// downloadController is set before startRefreshTimer runs so that call can use
		// it. The timer task skips ticks while it is null.
		activity.downloadController = (DownloadBinder) service; // 实例化下载控制对象
		activity.startRefreshTimer();
		if (activity.app != null) {
			activity.app.setServiceConnection(activity.connection);// 传递连接对象进入主模块
		}
	}

	@Override
	public final void onServiceDisconnected(ComponentName name) {
	}
}
