/*
 * Switches the course screen's layout on handler messages: what 0 shows the no-network layout, 1
 * builds the course page with its grid, -1 shows the download-failure layout, and other values are
 * ignored.
 */
package com.ellalix.vopen.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.GridView;

import com.ellalix.vopen.R;
import com.ellalix.vopen.adapter.CourseDownloadAdapter;
import com.ellalix.vopen.adapter.CoursePlayAdapter;

/**
 * 
 * 自定义Handler类
 * 
 */
final class CourseMessageHandler extends Handler {
	final CourseMessageActivity activity;

	CourseMessageHandler(CourseMessageActivity cma) {
		this.activity = cma;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 0: // 当网络连接失败时
			activity.setContentView(R.layout.coursemessage_nonet);
			break;
		case 1: // 成功时以为加载数据显示
			// The layout is set first because initViews and findViewById only find views inflated
			// from it.
			activity.setContentView(R.layout.coursemessage);
			activity.initViews();
			activity.showCourseInfo();
			activity.gridView = (GridView) activity.findViewById(R.id.cmsg_gridview); // 绑定gridView组件
			activity.playAdapter = new CoursePlayAdapter(activity,
					activity.videoList);
			// Both adapters share videoList; the download adapter also takes checkedFlags and is
			// built now but not attached.
			activity.downAdapter = new CourseDownloadAdapter(activity,
					activity.videoList, activity.checkedFlags);
			activity.setGridAdapter(activity.playAdapter);// 默认显示播放按钮数据项
			activity.gridView
					.setOnItemClickListener(new CourseMessageItemClickListener(
							activity));
			break;
		case -1: // 当下载失败时
			activity.setContentView(R.layout.coursemessage_downfalse);
			break;
		}
	}
}
