/*
 * Application object that holds process-wide state: network flags, the download queue and its stop
 * flag, the course list and index used by the player, and a shared bitmap cache. onCreate
 * registers NetStateReceiver for connectivity broadcasts and adds itself as an observer, so each
 * state the receiver reports reaches update and then NetworkStateUpdater. Activities register
 * themselves so exitApp can finish all of them before ending the process.
 */
package com.ellalix.vopen.ui;

import android.app.Activity;
import android.app.Application;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.ellalix.vopen.model.CourseInfo;
import com.ellalix.vopen.receiver.NetStateObservable;
import com.ellalix.vopen.receiver.NetStateReceiver;
import com.ellalix.vopen.util.NetworkStateUpdater;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class BobApplication extends Application implements Observer {

	/**
	 * 网络是否连接
	 */
	public boolean netConnected = false;
	public boolean networkActive = false;

	public boolean networkAvailable = false;
	// 1 on WiFi or another non-mobile network, -1 on a mobile network.
	public int networkType;

	/**
	 * DownloadService keeps looping over downloadQueue while this is true and sets it false when
	 * the queue runs empty.
	 */
	public boolean running = false;
	public boolean dataLoaded = false;

	/**
	 * Activities are only added and never removed, so exitApp also calls finish on activities that
	 * are already finished.
	 */
	private List activities = new LinkedList();

	/**
	 * 网络状态广播
	 */
	private NetStateReceiver netStateReceiver;

	private ServiceConnection serviceConnection;
	private CourseInfo currentCourse;
	private VideoPagerActivity pagerActivity;
	public HashMap bitmapCache;
	public int courseIndex;
	public List courseList;
	public List downloadQueue;
	public boolean paused;
	private String downloadPath;
	/**
	 * DownloadService checks this after each buffer it writes and clears it before starting each
	 * task.
	 */
	private boolean stopRequested = false;
	/**
	 * Reset to 0 at the start of every queued download.
	 */
	private int downloadingPosition;

	public final int getDownloadingPosition() {
		return downloadingPosition;
	}

	public final void registerActivity(final Activity activity) {
		activities.add(activity);
	}

	public final void setServiceConnection(final ServiceConnection connection) {
		serviceConnection = connection;
	}

	public final void setCurrentCourse(final CourseInfo course) {
		currentCourse = course;
	}

	public final void setPagerActivity(final VideoPagerActivity activity) {
		pagerActivity = activity;
	}

	public final void setDownloadPath(String dPath) {
		downloadPath = dPath;
	}

	public final void resetDownloadingPosition() {
		downloadingPosition = 0;
	}

	
	public final String getDownloadPath() {
		return downloadPath;
	}

	public final boolean isStopRequested() {
		return stopRequested;
	}

	public final void clearStopRequest() {
		this.stopRequested = false;
	}

	public final ServiceConnection getServiceConnection() {
		return serviceConnection;
	}

	public final VideoPagerActivity getPagerActivity() {
		return pagerActivity;
	}

	public final CourseInfo getCurrentCourse() {
		return currentCourse;
	}

	/**
	 * 退出App中所有打开的Activity
	 */
	public final void exitApp() {
		// Finishing the activities and releasing the cache, receiver and observer happen before
		// System.exit ends the process.
		for (Iterator it = activities.iterator(); it.hasNext();) {
			Activity activity = (Activity) it.next();
			activity.finish();
		}
		if (null != bitmapCache) {
			bitmapCache.clear();
		}
		
		unregisterReceiver(netStateReceiver);
		NetStateObservable netStateObservable = NetStateObservable.getInstance();
		netStateObservable.deleteObserver(this);
		System.exit(0);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// The receiver is stored so exitApp can unregister the same instance.
		netStateReceiver = new NetStateReceiver();
		bitmapCache = new HashMap();
		// DownloadService takes this list as its queue and removes the head after each file.
		downloadQueue = new ArrayList();
		// 为系统网络状态广播注册监听器
		IntentFilter filter = new IntentFilter();
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		registerReceiver(netStateReceiver, filter);
		NetStateObservable netStateObservable = NetStateObservable.getInstance();
		// Without this observer, connectivity broadcasts would never reach NetworkStateUpdater.
		netStateObservable.addObserver(this);
	}

	@Override
	public void update(Observable observable, Object data) {
		NetworkInfo networkInfo = null;
		// A null or foreign payload becomes a null NetworkInfo, which NetworkStateUpdater receives
		// as no active network.
		if (data instanceof NetworkInfo) {
			networkInfo = (NetworkInfo) data;
		}
		NetworkStateUpdater.updateNetworkState(this, networkInfo);
	}
}
