/*
 * Drives the in-app update flow and holds the state its helper classes share. checkUpdate starts a
 * version check whose result reaches the handler, which may call showUpdateDialog. Confirming that
 * dialog calls showDownloadDialog, which builds the progress dialog and starts the download
 * thread. A finished download brings the handler back to installApk. The package-private fields
 * are read and written directly by those helpers, so progressBar and progressDialog are set before
 * the download thread starts.
 */
package com.ellalix.vopen.update;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import com.ellalix.vopen.R;

import java.io.File;

/**
 * 更新管理器
 * 
 */
public final class UpdateManager {

	Context context;

	Handler handler;
	String savePath;
	int progress;
	boolean cancelled;
	String apkName;

	ProgressBar progressBar;
	Dialog progressDialog;

	public UpdateManager(Context context) {
		cancelled = false;
		apkName = null;
		// The handler is created here with the current thread's Looper, so the manager must be
		// constructed on a thread that has one, normally the UI thread.
		handler = new UpdateHandler(this);
		this.context = context;
	}

	/**
	 * 检查更新
	 */
	public final void checkUpdate() {
		new VersionCheckTask(handler).execute(new String[0]);
	}

	/**
	 * Returns 0 when the package lookup fails, so any server version above 0 then counts as newer.
	 */
	static int getVersionCode(Context context) {
		int versionCode = 0;
		PackageInfo pi;
		try {
			// 获得当前应用的软件版本
			pi = context.getPackageManager().getPackageInfo("com.ellalix.vopen",
					0);
			versionCode = pi.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionCode;
	}

	/**
	 * 安装APK
	 */
	void installApk() {
		File apkfile = new File(savePath, apkName);

		// Installation is skipped when no file exists at savePath and apkName.
		if (apkfile.exists()) {
			// 安装apk文件
			Intent i = new Intent(Intent.ACTION_VIEW);
			i.setDataAndType(Uri.parse("file://" + apkfile.toString()),
					"application/vnd.android.package-archive");
			context.startActivity(i);
		}

	}

	/**
	 * 显示更新对话框
	 */
	void showUpdateDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(R.string.soft_update_title);
		builder.setMessage(R.string.soft_update_info);
		// 更新
		builder.setPositiveButton(R.string.soft_update_updatebtn,
				new ConfirmClickListener(this));
		// 稍后更新
		builder.setNegativeButton(R.string.soft_update_later,
				new LaterClickListener(this));
		Dialog noticeDialog = builder.create();
		noticeDialog.show();
	}

	/**
	 * 显示下载对话框
	 */
	void showDownloadDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(R.string.soft_updating);
		// 给下载对话框增加进度条
		LayoutInflater inflater = LayoutInflater.from(context);
		View v = inflater.inflate(R.layout.softupdate_progress, null);
		progressBar = (ProgressBar) v.findViewById(R.id.update_progress);
		builder.setView(v);
		// 取消更新
		builder.setNegativeButton(R.string.soft_update_cancel,
				new CancelClickListener(this));
		progressDialog = builder.create();
		progressDialog.show();
		// 下载文件
		new DownloadThread(this).start();
	}
}
