package com.ellalix.vopen.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.ExpandableListView;

import com.ellalix.vopen.R;
import com.ellalix.vopen.adapter.ExpandableVideoAdapter;

/**
 * 
 * 所有视频处理类
 * 
 */
final class AllVideoHandler extends Handler {
	final AllVideoActivity activity;

	AllVideoHandler(AllVideoActivity av) {
		this.activity = av;
	}

	/**
	 * what 0 loads the cached courses. 1 builds the course list from bitmapCache, groupMap and
	 * childMap, so those must be filled before 1 is sent.
	 */
	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			activity.loadCachedCourses();
			break;
		case 1: // 成功后显示列表数据
			activity.listView = ((ExpandableListView) activity
					.findViewById(R.id.tab_item_allvideo_list)); // 绑定到ExpandableListView组件
			activity.adapter = new ExpandableVideoAdapter(activity,
					activity.bitmapCache, activity.groupMap, activity.childMap);// 自定义适配器生成对象
			activity.listView.setAdapter(activity.adapter);
			// The expand listener is attached after this call, so expanding group 0 here does not
			// trigger its thumbnail loading.
			activity.listView.expandGroup(0); // 展开第一项
			activity.listView.setGroupIndicator(null); // 去掉组件左边的箭头图标
			activity.listView
					.setOnGroupExpandListener(new AllVideoGroupExpandListener(
							activity));// 绑定项展开监听事件
			activity.listView
					.setOnChildClickListener(new AllVideoChildClickListener(
							activity));// 点击项监听事件
			break;
		}
	}

}
