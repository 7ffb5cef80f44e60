/*
 * Handles a grid tap by refreshing currentTab first, so the choice follows the tab selected now:
 * "playbtn" passes the position to checkNetworkAndPlay, "downbtn" to addToDownloadList, and any
 * other value does nothing.
 */
package com.ellalix.vopen.ui;

import android.view.View;
import android.widget.AdapterView;

/**
 * 
 * 数据列表项点击监听事件
 * 
 */
final class CourseMessageItemClickListener implements
		AdapterView.OnItemClickListener {
	final CourseMessageActivity activity;

	CourseMessageItemClickListener(CourseMessageActivity cma) {
		this.activity = cma;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		activity.updateCurrentTab();
		if ("playbtn".equals(activity.currentTab)) {
			activity.checkNetworkAndPlay(position);// 调用该类中播放方法
		} else if ("downbtn".equals(activity.currentTab)) {
			activity.addToDownloadList(position);// 调用下载方法
		}
	}
}
