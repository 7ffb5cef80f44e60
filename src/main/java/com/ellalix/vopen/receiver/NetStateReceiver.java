/*
 * Reacts to connectivity broadcasts by reading the active network and passing it to the shared
 * NetStateObservable, which forwards it to its observers.
 */
package com.ellalix.vopen.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态改变广播
 * 
 */
public class NetStateReceiver extends BroadcastReceiver {
	// 当前网络状态
	private NetworkInfo networkInfo = null;

	/**
	 * 当网络状态发生改变时就会被触发
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		// 监控当前网络状态
		ConnectivityManager connMgr = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (null == connMgr) {
			System.out.println("获取网络监控服务失败！");
			networkInfo = null;
		} else {
			// 网络连接状态
			networkInfo = connMgr.getActiveNetworkInfo();
		}
		// Observers get null when the connectivity service is missing or no network is active, and
		// they must handle it as a valid state.
		NetStateObservable netObservable = NetStateObservable.getInstance();
		netObservable.notifyNetState(networkInfo);
	}
}
