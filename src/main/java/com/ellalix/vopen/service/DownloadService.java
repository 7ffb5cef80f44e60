/*
 * The intent starts a loop that takes the head of the shared application queue, downloads it to
 * external storage while a notification shows progress, then drops it and broadcasts that it
 * finished. Progress goes from the worker thread to ProgressHandler on the main thread about once
 * a second, and that handler updates the notification and the binder. The loop ends when the queue
 * is empty or the application clears running.
 */
package com.ellalix.vopen.service;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.ellalix.vopen.R;
import com.ellalix.vopen.model.DownloadItem;
import com.ellalix.vopen.ui.BobApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

/**
 * Works through the shared downloadQueue one item at a time on the IntentService worker thread.
 * The head item is the current task. It leaves the queue once downloadFile is done with it, also
 * when the response is not 200 or there is no external storage.
 */
public class DownloadService extends IntentService {
	// NotificationManager对象
	NotificationManager manager;
	// Notification对象
	Notification notification;
	// Intent对象
	private Intent downloadIntent;
	/**
	 * Byte counters for the current task only, reset after each file. deletePartialFile compares
	 * them to spot an incomplete download.
	 */
	private int downloadedBytes;
	private int totalBytes;
	// 全局变量
	private BobApplication app;
	/**
	 * The same list object as app.downloadQueue, so entries added through the application reach
	 * this loop.
	 */
	List taskQueue;
	DownloadBinder binder;
	File outputFile = null;
	private DownloadItem currentTask;
	// Handler对象
	private Handler handler;

	public DownloadService() {
		super("download");
	}
	public DownloadService(String name) {
		super(name);
	}
	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		app = (BobApplication) this.getApplication();
		taskQueue = app.downloadQueue;
		binder = new DownloadBinder(this);
		// Created in onCreate on the main thread, so its messages and posted tasks run there
		// rather than on the download thread.
		handler = new ProgressHandler(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (manager != null)
			manager.cancelAll();
	}

	@Override
	protected void onHandleIntent(Intent intent) {

		// app.running can be cleared from outside to stop picking up new tasks, but it does not
		// break into a download already in progress.
		while (app.running) {
			if (taskQueue.size() != 0) {
				// The stop flag is cleared before each task, so a stop meant for the previous file
				// cannot cut short the next one.
				app.clearStopRequest();
				currentTask = (DownloadItem) taskQueue.get(0);
				app.setDownloadPath(currentTask.getUrl());
				app.resetDownloadingPosition();
				downloadFile();
			} else {
				app.running = false;
				Intent finishIntent = new Intent();
				finishIntent.putExtra("df", "finish");
				finishIntent.setAction("com.bob.DOWNLOAD_FINISH");
				sendBroadcast(finishIntent);

				Toast.makeText(this, "下载完成！", Toast.LENGTH_SHORT).show();
				stopSelf();
				break;
			}
		}
	}

	private void downloadFile() {
		HttpURLConnection connection = null;
		InputStream input = null;
		FileOutputStream output = null;
		// 显示通知栏
		String notifyText = currentTask.getCategory() + "/" + currentTask.getFileName();
		String downloadPath = currentTask.getUrl();
		notification = new Notification(R.drawable.ic_launcher, "正在下载",
				System.currentTimeMillis());
		// The notification is rebuilt for every task and always posted under the download_notify
		// layout id, so it replaces the one shown for the previous file.
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		RemoteViews view = new RemoteViews(this.getPackageName(),
				R.layout.download_notify);
		view.setTextViewText(R.id.download_notify_tv, notifyText);
		// The bar starts at max 0 and progress 0 until the first throttled update sets real
		// values.
		view.setProgressBar(R.id.download_notify_pro, 0, 0, false);
		notification.contentView = view;
		downloadIntent = new Intent(this, DownloadService.class);
		PendingIntent contentIntent = PendingIntent.getService(this, 0,
				downloadIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		notification.contentIntent = contentIntent;
		manager = (NotificationManager) this
				.getSystemService(Context.NOTIFICATION_SERVICE);
		manager.notify(R.layout.download_notify, notification);

		try {
			URL url = new URL(downloadPath);
			connection = (HttpURLConnection) url.openConnection();
			connection.setReadTimeout(5000);
			connection.setConnectTimeout(5000);
			// Reading the response code already makes the request. For any status other than 200
			// nothing is written, but the task is still removed below.
			if (HttpURLConnection.HTTP_OK == connection.getResponseCode()) {
				connection.connect();

				String localPath = null;// 本地文件路径
				String state = Environment.getExternalStorageState();
				if (state.equals(Environment.MEDIA_MOUNTED)) {
					File sdcard = Environment.getExternalStorageDirectory();
					localPath = sdcard.getPath();
					File dir = new File(localPath + "/示例公开课/"
							+ currentTask.getFolderName() + "/");
					if (!dir.exists()) {
						dir.mkdirs();
					}
					// The name joins the item name and the last URL segment, for example "Lesson1"
					// and ".../v/a.mp4" give "Lesson1_a.mp4" in the item's folder.
					outputFile = new File(dir.getPath() + "/"
							+ currentTask.getFileName() + "_"
							+ downloadPath.substring(downloadPath.lastIndexOf("/") + 1));
					if (!outputFile.exists()) {
						try {
							outputFile.createNewFile();
						} catch (IOException e) {
							e.printStackTrace();
						}
					} else {
						// An old file is deleted and created again, so the append-mode stream
						// below starts on an empty file.
						outputFile.delete();
						try {
							outputFile.createNewFile();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
					output = new FileOutputStream(outputFile, true);
					input = connection.getInputStream();
					byte[] buffer = new byte[1024];
					int readBytes = 0;
					long start = System.currentTimeMillis();

					do {
						readBytes = input.read(buffer);
						if (readBytes == -1) {
							break;
						}
						downloadedBytes += readBytes;
						// getContentLength returns -1 when the length is unknown, and then the
						// counters never match.
						totalBytes = connection.getContentLength();
						// 判断是否已满一秒，若是，则发送消息更新通知栏进度
						if (System.currentTimeMillis() - start >= 1000) {
							start = System.currentTimeMillis();
							Message msg = handler.obtainMessage(0,
									downloadedBytes, totalBytes);
							handler.sendMessage(msg);
						}

						// The loop stops at end of stream or once the application's stop flag is
						// set, and the file keeps what was written so far.
						output.write(buffer, 0, readBytes);
					} while (!app.isStopRequested());
				}
				else {
					Toast.makeText(this, "木有外置存储卡！", Toast.LENGTH_SHORT)
							.show();
				}
			}

		} catch (MalformedURLException e) {
			// On failure the file is removed only if the byte counts differ. If the failure comes
			// before any data is read, both counts are 0 and the empty file stays.
			Log.e("download", e.getMessage(), e);
			deletePartialFile();
		} catch (IOException e) {
			Log.e("download", e.getMessage(), e);
			deletePartialFile();
		} finally {
			if (output != null) {
				try {
					output.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (input != null) {
				try {
					input.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (connection != null) {
				connection.disconnect();
			}
		}
		// Reached after a completed, stopped, failed or refused download. The head task is dropped
		// in every case, and the counters are reset for the next task.
		if (taskQueue.size() > 0) {
			// The guard covers a queue emptied by someone else during the download, where
			// remove(0) would throw.
			taskQueue.remove(0);
		}
		Intent finishIntent = new Intent();
		finishIntent.putExtra("df", "finish");
		finishIntent.setAction("com.bob.DOWNLOAD_FINISH");
		sendBroadcast(finishIntent);
		downloadedBytes = 0;
		totalBytes = 0;
		// cancel the notification.
		handler.post(new CancelNotificationTask(this));
	}

	/**
	 * 更新通知栏中的下载进度
	 */
	void updateNotificationProgress(int progress, int max) {
		// setProgressBar takes max before progress, the reverse of this method's parameters.
		notification.contentView.setProgressBar(R.id.download_notify_pro, max, progress, false);
		manager.notify(R.layout.download_notify, notification);
	}

	private void deletePartialFile() {
		// 如果下载不完全，则删除下载出来的半成品文件
		if (downloadedBytes != totalBytes) {
			if (outputFile != null)
				outputFile.delete();
		}
	}

	@Override
	public boolean onUnbind(Intent intent) {
		// Unbinding clears every notification of this app, including one for a download still
		// running.
		if (manager != null)
			manager.cancelAll();
		return super.onUnbind(intent);
	}
}
