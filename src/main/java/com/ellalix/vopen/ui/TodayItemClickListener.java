/*
 * Handles a tap in the daily list, reaching the activity through the TodayVideoHandler it was
 * built with: the CourseInfo at the tapped position in todayList becomes the app's current course
 * before CourseMessageActivity opens.
 */
package com.ellalix.vopen.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ellalix.vopen.model.CourseInfo;

/**
 * 每日推荐：子项点击监听事件
 * 
 */
final class TodayItemClickListener implements AdapterView.OnItemClickListener {
	final TodayVideoHandler handler;

	TodayItemClickListener(TodayVideoHandler videoHandler) {
		this.handler = videoHandler;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		// 传递点击对象信息到app对象，再经由app对象传递给下一个Activity
		handler.activity.app
				.setCurrentCourse((CourseInfo) handler.activity.todayList.get(position));
		Intent intent = new Intent();
		intent.setClass(handler.activity, CourseMessageActivity.class);// 页面跳转意图
		handler.activity.startActivity(intent);
	}
}
