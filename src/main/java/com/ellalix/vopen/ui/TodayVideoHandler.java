package com.ellalix.vopen.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.ellalix.vopen.adapter.TodayPagerAdapter;
import com.ellalix.vopen.adapter.TodayVideoAdapter;

/**
 * 
 * 每日推荐 ：Handler 当数据加载完成后显示列表数据内容
 * 
 */
final class TodayVideoHandler extends Handler {
	final TodayVideoActivity activity;

	TodayVideoHandler(TodayVideoActivity tva) {
		this.activity = tva;
	}

	@Override
	public final void handleMessage(Message msg) {
		// 0 loads the cached courses, 1 builds the list and pager, 2 refreshes the pager, 3
		// toasts msg.obj, and 4 builds once data exists.
		switch (msg.what) {
		case 0:
			activity.loadCachedCourses();
			break;
		case 1:
			activity.listAdapter = new TodayVideoAdapter(activity,
					activity.cacheMap, activity.todayList, activity.listView); // 自定义适配器
			activity.listView.setAdapter(activity.listAdapter); // 加载适配器
			// 为每个子项添加点击监听事件
			activity.listView.setOnItemClickListener(new TodayItemClickListener(
					this));
			// 创建自定义适配器对象
			activity.pagerAdapter = new TodayPagerAdapter(activity.cacheMap,
					activity.pageViews, activity.todayVpList);
			activity.viewPager.setAdapter(activity.pagerAdapter);// 绑定自定义适配器对象
			activity.viewPager
					.setOnPageChangeListener(new TodayPageChangeListener(
							activity));// 绑定监听事件
			// Starts on page 1, which is also the lowest pageIndex allowed by
			// TodayPageChangeListener.
			activity.viewPager.setCurrentItem(1); // 默认当前显示页面(第二页)
			activity.showPageDot(1); // 默认加载对应页中内容
			break;
		case 2:
			activity.pagerAdapter.notifyDataSetChanged();// 更新列表数据
			break;
		case 3:
			// msg.obj must not be null.
			Toast.makeText(activity, msg.obj.toString(), Toast.LENGTH_LONG).show(); // 提示信息
			break;
		case 4:
			// Waits only while both lists are null. The delayed message goes to case 1, not back
			// to 4, so there is no second wait.
			if (activity.todayVpList == null && activity.todayList == null) { // 数据尚未加载时延迟2秒再更新页面
				activity.handler.sendEmptyMessageDelayed(1, 2000L);
			} else
				activity.handler.sendEmptyMessage(1); // 更新页面

			break;
		}

	}
}
