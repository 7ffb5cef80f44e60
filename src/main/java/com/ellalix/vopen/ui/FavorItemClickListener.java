/*
 * Opens the detail screen for a tapped favourite: the CourseInfo at the same position in
 * activity.favorites becomes the app's current course, then CourseMessageActivity starts.
 */
package com.ellalix.vopen.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ellalix.vopen.model.CourseInfo;

/**
 * 收藏列表点击监听事件
 * 
 */
final class FavorItemClickListener implements AdapterView.OnItemClickListener {
	final FavorVideoActivity activity;

	FavorItemClickListener(FavorVideoActivity favorVideoActivity) {
		this.activity = favorVideoActivity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		// favorites must keep the list's row order, or a different course opens.
		Intent intent = new Intent();
		// 主应用程序类传递对象
		activity.app.setCurrentCourse((CourseInfo) activity.favorites.get(position));
		intent.setClass(activity, CourseMessageActivity.class); // 指定跳转Activity
		activity.startActivity(intent);// 启动Activiy跳转
	}
}
