/*
 * When a course row under a group is tapped, fetches its CourseInfo from childMap, first by group
 * index and then by child index (both boxed as Integer keys), stores it as the app's current
 * course and opens CourseMessageActivity.
 */
package com.ellalix.vopen.ui;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import com.ellalix.vopen.model.CourseInfo;

import java.util.Map;

/**
 * 
 * 点击选中的课程项监听事件
 * 
 */
final class AllVideoChildClickListener implements ExpandableListView.OnChildClickListener {
	final AllVideoActivity activity;

	AllVideoChildClickListener(AllVideoActivity av) {
		this.activity = av;
	}

	@Override
	public final boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		Intent intent = new Intent();// 创建Intent对象
		// 主应用程序类传递对象
		activity.app
				.setCurrentCourse((CourseInfo) ((Map) activity.childMap
						.get(Integer.valueOf(groupPosition)))
						.get(Integer.valueOf(childPosition)));
		intent.setClass(activity, CourseMessageActivity.class); // 指定跳转Activity
		activity.startActivity(intent);// 启动Activiy跳转
		// True marks the child click as handled.
		return true;
	}
}
