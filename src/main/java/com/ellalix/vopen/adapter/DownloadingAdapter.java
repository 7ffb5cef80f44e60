/*
 * Backs the download progress list: each row shows a DownloadItem's course and file name, a
 * waiting icon and a progress bar. The bar, the text and the icon are tagged with values derived
 * from the item's download id. A tap vibrates briefly and, unless the row is the one the
 * application reports as downloading now, opens a dialog whose delete button passes the removal to
 * RemoveItemListener, which edits items directly. bindListView and setApp must both be called
 * before taps are handled.
 */
package com.ellalix.vopen.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ellalix.vopen.R;
import com.ellalix.vopen.model.DownloadItem;
import com.ellalix.vopen.ui.BobApplication;
import com.ellalix.vopen.ui.DownLoadVideoActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 全部下载页面,下载进度条列表适配
 */
public final class DownloadingAdapter extends BaseAdapter implements
		AdapterView.OnItemClickListener {

	private BobApplication app;
	private LayoutInflater inflater;
	private DownLoadVideoActivity activity;
	/**
	 * Package-visible so RemoveItemListener can remove entries; a null list given to the
	 * constructor becomes an empty ArrayList.
	 */
	List items;
	private List pending;

	public DownloadingAdapter(DownLoadVideoActivity activity, List items) {

		if (items == null) {
			this.items = new ArrayList();
		} else {
			this.items = items;
		}
		inflater = LayoutInflater.from(activity);

		pending = new ArrayList();
		this.activity = activity; // 当前进度条所在页面
	}

	public void bindListView(ListView listview) { // 进度条列表
		listview.setOnItemClickListener(this);
	}

	public void setApp(BobApplication application) {
		app = application;
	}

	public int getCount() {
		return items.size();
	}

	public Object getItem(int position) {
		// Returns Integer 0 instead of indexing when the list is empty, so the call does not throw
		// then.
		return items.isEmpty() ? Integer.valueOf(0) : items.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		// A fresh row is inflated on every call and convertView is ignored, so each row starts
		// with the waiting icon and a default progress bar.
		DowningViewHolder holder = new DowningViewHolder(this);
		View downingView = inflater.inflate(
				R.layout.chileitem_downing, null);
		// 已点击课次的状态图片（播放、下载、等待）
		holder.icon = (ImageView) downingView
				.findViewById(R.id.downing_state);
		// 已点击的下载视频名
		holder.name = (TextView) downingView
				.findViewById(R.id.downing_coursename);
		holder.progressText = (TextView) downingView
				.findViewById(R.id.downing_pro_tv);
		holder.progressBar = (ProgressBar) downingView
				.findViewById(R.id.downing_progress);
		holder.icon.setImageResource(R.drawable.do_wait);
		holder.name.setTextSize(16F);

		// Guards against a position past the end of items; such a row keeps only the defaults set
		// above.
		if (position < items.size()) {
			DownloadItem downloadItem = (DownloadItem) items.get(position);
			holder.name.setText(downloadItem.getCourseName() + "/" + downloadItem.getFileName());

			// The three tags share the download id but carry different suffixes, so the bar, the
			// text and the icon of one row each have a distinct tag.
			holder.progressBar.setTag(downloadItem.getDownloadId());
			holder.progressText.setTag(downloadItem.getDownloadId() + "0x");

			holder.icon.setTag(downloadItem.getDownloadId() + "0x+");
		}
		return downingView;
	}

	public void onItemClick(AdapterView adapterview, View view, int position,
			long l) {

		Vibrator vibrator = (Vibrator) activity
				.getSystemService(Context.VIBRATOR_SERVICE);
		// A 50 ms vibration as feedback for the tap.
		vibrator.vibrate(50L);

		// The item at app.getDownloadingPosition(), the one downloading now, cannot be removed.
		// setApp must be called before any click.
		if (position != app.getDownloadingPosition()) {
			// Delete is the negative button and cancel the positive one; cancel has no listener
			// and only closes the dialog.
			AlertDialog alertdialog = new AlertDialog.Builder(
					activity)
					.setTitle("要移除这一项么")
					.setMessage("要从下载列表中删除这一项么？")
					// 移除课程
					.setNegativeButton("删除",
							new RemoveItemListener(this, position))
					.setPositiveButton("取消", null).create();
			alertdialog.show();
		}
	}

}
