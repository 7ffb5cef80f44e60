/*
 * Refreshes the in-progress download row from progress messages, where arg1 is bytes received and
 * arg2 the total bytes; msg.what is not checked. It finds the row's views by tag, switches the
 * icon, then writes a size label and fills the bar.
 */
package com.ellalix.vopen.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ellalix.vopen.R;

import java.text.DecimalFormat;

/**
 * 自定义进度Handler
 * 
 */
final class DownLoadProgressHandler extends Handler {
	final DownLoadVideoActivity activity;

	DownLoadProgressHandler(DownLoadVideoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		// Views in downingList are tagged by the current download's URL: the bar with the URL,
		// the title with URL+"0x", the icon with URL+"0x+".
		String downloadUrl = activity.app.getDownloadPath();
		activity.progressBar = ((ProgressBar) activity.downingList
				.findViewWithTag(downloadUrl));
		activity.titleText = ((TextView) activity.downingList
				.findViewWithTag(downloadUrl + "0x"));
		activity.tabIcon = ((ImageView) activity.downingList
				.findViewWithTag(downloadUrl + "0x+"));
		if (activity.tabIcon != null) {
			activity.tabIcon.setImageResource(R.drawable.do_download);
		}
		if (activity.progressBar != null && activity.titleText != null) {
			// Bytes become KB; under 1024 KB the label shows KB, else MB. E.g. arg1 3145728 is
			// 3072 KB, so 3MB; a total of 10485760 shows as 10MB, with at most two decimals.
			double currSize = msg.arg1 / 1024.0D;
			DecimalFormat df = new DecimalFormat("#0.##");
			if (currSize < 1024.0D) {
				activity.titleText.setText(df.format(currSize) + "KB" + "/"
						+ df.format(msg.arg2 / 1024.0D / 1024.0D) + "MB");
			} else {
				currSize /= 1024.0D;
				activity.titleText.setText(df.format(currSize) + "MB" + "/"
						+ df.format(msg.arg2 / 1024.0D / 1024.0D) + "MB");
			}
			// Max is set before progress, as ProgressBar clamps progress to its current max.
			activity.progressBar.setMax(msg.arg2);
			activity.progressBar.setProgress(msg.arg1);
		}
	}
}
