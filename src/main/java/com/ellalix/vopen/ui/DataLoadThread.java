/*
 * Runs the splash-screen startup work off the UI thread. It refreshes the app's network state,
 * then, if a network is active and available, downloads three course JSON documents and stores
 * each non-null one in the CourseDao cache under category 11 or 12 with a fixed key. Progress
 * reaches the screen only as integer messages to the WelcomeProgressHandler: levels for the bar,
 * and -1 for leaving the splash. Each branch of run ends by sending a single -1. With networkType
 * 1 the downloads are silent and a timed animation may follow. Otherwise the bar follows the bytes
 * read, and with no network only the animation plays.
 */
package com.ellalix.vopen.ui;

import android.content.Context;
import android.net.ConnectivityManager;
import android.util.Log;

import com.ellalix.vopen.util.NetworkStateUpdater;
import com.ellalix.vopen.util.ContentLoader;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

final class DataLoadThread extends Thread {
	/**
	 * The splash activity; this thread reads and writes its app, cacheStore and frameDelayMs
	 * fields.
	 */
	final WelcomeActivity activity;

	public DataLoadThread(WelcomeActivity activity,
			WelcomeProgressHandler handler) {
		this.activity = activity;
		this.progressHandler = handler;
	}

	/**
	 * Receives every progress level and the final -1; it is set once in the constructor.
	 */
	WelcomeProgressHandler progressHandler;

	// 下载数据，同时按已读取的字节数向进度条发送进度
	private String getDataWithProgress(String targetUrl) {
		String page = null;
		// Running byte count over all reads of this one download, used as the numerator of the
		// level.
		int total = 0;
		InputStream inputStream = null;
		ByteArrayOutputStream baos = null;
		try {
			URL url = new URL(targetUrl);
			URLConnection conn = url.openConnection();
			conn.setRequestProperty("Charset", "utf-8");
			conn.setConnectTimeout(5000);
			// getContentLength returns -1 when the response declares no length, which turns off
			// level messages for this download.
			int contentLength = conn.getContentLength();

			inputStream = conn.getInputStream();
			// Each read takes at most two bytes, and a level message is posted after each read
			// while the length is known, so a 1000-byte body posts about 500 messages.
			byte[] buf = new byte[2];
			int length = 0;
			baos = new ByteArrayOutputStream();
			while ((length = inputStream.read(buf)) != -1) {
				total += length;
				// Level = bytes read × 26 / contentLength, e.g. 500 of 1000 bytes gives 13. Each
				// of the three downloads restarts from 0. Without a length no level is sent.
				if (contentLength > 0)
					progressHandler.sendEmptyMessage(total * 26 / contentLength);
				baos.write(buf, 0, length);
			}

			// This flag is set only after the whole body is read, so the last of the three
			// downloads decides its final value: a failure sets it false and a later success sets
			// it true again.
			activity.app.netConnected = true;
			// toString decodes with the platform default charset, and the whole body is held in
			// memory.
			page = baos.toString();
		} catch (Exception e) {
			activity.app.netConnected = false;
			e.printStackTrace();
		} finally {
			// Both streams are closed on every path; an IOException on close is only printed and
			// does not change page.
			try {
				if (inputStream != null)
					inputStream.close();
				if (baos != null)
					baos.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return page;
	}

	/**
	 * Plays a fixed 26-step animation that does not depend on the data, then sends -1. Each step
	 * sleeps for the activity's frameDelayMs: steps 1 to 7 use whatever it holds (150 on a fresh
	 * WelcomeActivity), steps 8 to 14 set 160, step 15 keeps 160, and steps 16 to 26 set 70. From
	 * a fresh start that totals 7×150 + 8×160 + 11×70 = 3100 ms.
	 */
	private void loopLoad() {
		for (int i = 1; i <= 26; i++) {
			progressHandler.sendEmptyMessage(i);
			try {
				if (i > 7 && i < 15) {
					activity.frameDelayMs = 160;
				} else if (i > 15) {
					activity.frameDelayMs = 70;
				}
				Thread.sleep(activity.frameDelayMs);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		// 通知跳转到主界面
		progressHandler.sendEmptyMessage(-1);
	}

	/**
	 * Performs the same download as getDataWithProgress but reads 1024 bytes at a time and sends
	 * no level messages; it also sets netConnected and returns null on any failure.
	 */
	private String getData(String targetUrl) {
		String page = null;
		InputStream inputStream = null;
		ByteArrayOutputStream baos = null;
		try {
			URL url = new URL(targetUrl);
			URLConnection conn = url.openConnection();
			conn.setRequestProperty("Charset", "utf-8");
			conn.setConnectTimeout(5000);

			inputStream = conn.getInputStream();
			byte[] buf = new byte[1024];
			int length = 0;
			baos = new ByteArrayOutputStream();
			while ((length = inputStream.read(buf)) != -1) {
				baos.write(buf, 0, length);
			}

			activity.app.netConnected = true;
			page = baos.toString();
		} catch (Exception e) {
			activity.app.netConnected = false;
			e.printStackTrace();
		} finally {
			try {
				if (inputStream != null)
					inputStream.close();
				if (baos != null)
					baos.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return page;
	}

	@Override
	public final void run() {
		BobApplication app = activity.app;
		// 更新全局网络状态
		ConnectivityManager cm = (ConnectivityManager) app
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkStateUpdater.updateNetworkState(app, cm.getActiveNetworkInfo());
		// The network path runs only when both networkActive and networkAvailable are set.
		// Otherwise the splash just plays the fixed animation.
		if (activity.app.networkActive && activity.app.networkAvailable) {
			// Starts the timing window that only the networkType 1 branch reads.
			long startTime = System.currentTimeMillis();
			// With networkType 1, the data is fetched without progress and the animation is
			// played afterwards.
			if (activity.app.networkType == 1) {
				/**
				 * 加载公开课列表中的所有视频
				 */
				String listContent = getData(ContentLoader.SERVER_URL + "sample_open_allvideo.json");
				if (listContent != null) {
					activity.cacheStore.saveCourse(
							11, "all_list_json",
							listContent);
				}

				/**
				 * 加载今天在播放的视频 * 加载今日在播放视频的图片
				 */

				String todayVideoContent = getData(ContentLoader.SERVER_URL + "sample_open_todayvideo_list.json");
				if (todayVideoContent != null) {
					// Category 12 keys today_list_json and today_vp_json are the entries
					// TodayVideoActivity.loadCachedCourses reads back.
					activity.cacheStore.saveCourse(
							12, "today_list_json",
							todayVideoContent);
				}
				String todayImageContent = getData(ContentLoader.SERVER_URL + "sample_open_todayvideo_image.json");
				if (todayImageContent != null) {
					activity.cacheStore
							.saveCourse(12,
									"today_vp_json", todayImageContent);
				}

				// 如果实际加载到的json时间小于2秒则执行画面加载
				long endTime = System.currentTimeMillis();
				// A fetch under 2000 ms, e.g. 800 ms, is followed by the full animation (about 3.1
				// s from a fresh start). A slower one, e.g. 2500 ms, goes straight to -1. The
				// elapsed time is logged either way it passes this check.
				if (1000 * 2 > (endTime - startTime)) {
					Log.e("wtag", "time:" + (endTime - startTime));
					loopLoad();
				} else {
					progressHandler.sendEmptyMessage(-1);
				}
			} else {
				/**
				 * 加载公开课列表中的所有视频
				 */
				String listContent = getDataWithProgress(ContentLoader.SERVER_URL + "sample_open_allvideo.json");
				if (listContent != null) {
					activity.cacheStore.saveCourse(
							11, "all_list_json",
							listContent);
				}
				/**
				 * 加载今天在播放的视频 * 加载今日在播放视频的图片
				 */
				String todayVideoContent = getDataWithProgress(ContentLoader.SERVER_URL + "sample_open_todayvideo_list.json");
				if (todayVideoContent != null) {
					activity.cacheStore.saveCourse(
							12, "today_list_json",
							todayVideoContent);
				}
				String todayImageContent = getDataWithProgress(ContentLoader.SERVER_URL + "sample_open_todayvideo_image.json");
				if (todayImageContent != null) {
					activity.cacheStore
							.saveCourse(12,
									"today_vp_json", todayImageContent);
				}
				// The third download's levels are the last ones shown; no animation follows on
				// this path.
				progressHandler.sendEmptyMessage(-1);
			}

		} else {
			// Without a usable network the flag is forced false, nothing is downloaded, and the
			// cache is left as it was.
			activity.app.netConnected = false;
			loopLoad();
		}
	}

}
