/*
 * Opens the course on the current pager page; pageIndex runs from 1 to 5 and todayVpList from 0,
 * so page 1 takes item 0 and page 5 item 4.
 */
package com.ellalix.vopen.ui;

import android.content.Intent;
import android.view.View;

import com.ellalix.vopen.model.CourseInfo;

/**
 * 
 * 每日推荐：页中播放图标点击监听事件
 * 
 */
final class TodayPlayClickListener implements View.OnClickListener {
	final TodayVideoActivity activity;

	TodayPlayClickListener(TodayVideoActivity tva) {
		this.activity = tva;
	}

	@Override
	public final void onClick(View v) {
		activity.app.setCurrentCourse((CourseInfo) activity.todayVpList
				.get(activity.pageIndex - 1));// 传递数据到app，再经由app传递给视频页面
		Intent intent = new Intent();
		intent.setClass(activity, CourseMessageActivity.class); // 页面跳转意图
		activity.startActivity(intent);
	}
}
