/*
 * Runs on its own thread: loads course data from the given url when the app reports both
 * netConnected and networkAvailable, otherwise posts message 0 to the activity's handler.
 */
package com.ellalix.vopen.ui;

/**
 * 
 * 课程数据加载线程 数据加载并更新UI界面
 * 
 */
final class CourseMessageLoaderThread extends Thread {
	final CourseMessageActivity activity;
	private final String url;

	CourseMessageLoaderThread(CourseMessageActivity cma, String url) {
		this.activity = cma;
		this.url = url;
	}

	@Override
	public final void run() {
		if (activity.app.netConnected && activity.app.networkAvailable){
			activity.loadCourseData(this.url);
		} else
			activity.handler.sendEmptyMessage(0);// 更新UI
	}
}
