/*
 * Fetches version.json from the server in the background and reports the result to a Handler.
 * doInBackground stores the parsed version, name and url in fields. onPostExecute, on the main
 * thread, packs them into a message with code 3, which UpdateHandler reads.
 */
package com.ellalix.vopen.update;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.ellalix.vopen.util.ContentLoader;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获得更新信息版本的异步任务
 * 
 */
public final class VersionCheckTask extends AsyncTask {
	// 接收最新版本号、apk名字、下载地址
	private int latestVersion;
	private String appName;
	private String downloadUrl;
	private Handler handler;

	public VersionCheckTask(Handler handler) {
		this.handler = handler;
	}

	// 执行耗时操作：获得更新信息
	private String requestVersionInfo() {
		BufferedReader br = null;
		try {
			URL url = new URL(ContentLoader.SERVER_URL + "version.json");
			InputStream is = url.openConnection().getInputStream();
			br = new BufferedReader(new InputStreamReader(is));
			// Only the first line of the response is read, so the JSON object must fit on one
			// line.
			String info = br.readLine();
			JSONObject obj = new JSONObject(info);
			// The version arrives as a string and is converted to an int here.
			latestVersion = Integer.parseInt(obj.getString("version"));
			appName = obj.getString("name");
			downloadUrl = obj.getString("url");
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		} finally {
			if (br != null) {
				try {
					br.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		// Always returns null; results travel in the fields instead. If the request fails before
		// parsing, latestVersion keeps its default of 0.
		return null;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		return requestVersionInfo();
	}

	/**
	 * 更新完毕后使用Handler发送消息
	 */
	@Override
	protected final void onPostExecute(Object result) {
		super.onPostExecute(result);
		// 发送消息
		Message msg = handler.obtainMessage();
		msg.what = 3;
		msg.arg1 = latestVersion;
		// msg.obj carries the url field. UpdateHandler stores it as the manager's apkName, so it
		// becomes the file name requested from SERVER_URL and saved locally.
		msg.obj = downloadUrl;
		handler.sendMessage(msg);
	}
}
