/*
 * Shows video buffering progress in a popup centred over the VideoView, driven by the
 * BufferViewShowListener callbacks. The constructor only inflates the layout, so initView must run
 * before anything can appear: showView does nothing while popupWindow or percentText is null, and
 * dismissView uses popupWindow directly. After that, showView shows the popup while the activity's
 * video is not playing and hides it once playback runs.
 */
package com.ellalix.vopen.ui;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ellalix.vopen.R;

import io.vov.vitamio.widget.BufferViewShowListener;
import io.vov.vitamio.widget.VideoView;

/**
 * 视频缓冲进度显示自定义类，实现BufferViewShowListener接口
 * 
 */
final class BufferViewController implements BufferViewShowListener {
	final Activity_VideoView activity;
	private View bufferView;
	private Context context;
	private PopupWindow popupWindow;
	private VideoView videoView;
	private TextView percentText;
	/**
	 * Set by initView and cleared by the next showView, so the first update after initView reads
	 * 0%.
	 */
	private boolean initialized;

	public BufferViewController(Activity_VideoView activityVideo, Context c,
			VideoView vv) {
		this.activity = activityVideo;
		this.initialized = false;
		this.context = c;// 上下文环境
		this.videoView = vv;// 绑定到VideoView组件显示缓冲进度
		this.bufferView = LayoutInflater.from(context).inflate(
				R.layout.view_bufferview, null);
	}

	@Override
	public final void closeVideo() {
		activity.finish();
	}

	@Override
	public final void dismissView() {
		popupWindow.dismiss();
	}

	@Override
	public final void initView() {
		this.popupWindow = new PopupWindow(this.context);
		this.percentText = (TextView) this.bufferView
				.findViewById(R.id.view_bufferCurrPre);// 显示当前缓冲进度
		this.popupWindow.setContentView(bufferView);
		// A third of each screen dimension, e.g. 1080 by 1920 gives a 360 by 640 popup.
		this.popupWindow.setWidth(activity.screenWidth / 3);
		this.popupWindow.setHeight(activity.screenHeight / 3);
		this.popupWindow.setBackgroundDrawable(null);
		this.initialized = true;
	}

	@Override
	public final void showView(int percent, int speed) {
		if (this.popupWindow != null && this.percentText != null) {
			if (this.initialized) { // 初始化后重置进度值为0,防止显示上次值
				percent = 0;
				this.initialized = false;
			}
			percentText.setText(percent + "%  (" + speed + " KB/s)");
			if (!activity.videoView.isPlaying()) {
				this.popupWindow.showAtLocation(this.videoView, Gravity.CENTER,
						0, 0);
			} else {
				dismissView();
			}
		}
	}

}
