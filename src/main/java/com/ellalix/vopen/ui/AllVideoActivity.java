/*
 * Shows the course list saved in the database as an expandable list. onCreate sends message 0 to
 * AllVideoHandler, and loadCachedCourses reads the cached JSON, parses it into group and child
 * maps and reports success or failure to that handler.
 */
package com.ellalix.vopen.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ExpandableListView;

import com.ellalix.vopen.R;
import com.ellalix.vopen.adapter.ExpandableVideoAdapter;
import com.ellalix.vopen.db.CourseDao;
import com.ellalix.vopen.model.CourseItem;
import com.ellalix.vopen.util.ContentLoader;

import java.util.HashMap;
import java.util.Map;

/**
 * 缓存列表
 * 
 */
public class AllVideoActivity extends Activity {

	ExpandableListView listView;
	// 可扩展的视频列表适配器
	ExpandableVideoAdapter adapter;
	// 数据库操作类
	CourseDao cacheManager;
	// 全局变量
	BobApplication app;

	// 当前组ID
	int currentGroup = 0;

	// 视频缓存总数据集合
	HashMap bitmapCache;
	// 组数据集合
	Map groupMap;
	// 子数据集合
	Map childMap;
	// Handler对象
	AllVideoHandler handler;

	/**
	 * 从数据库读取全部课程列表的缓存并解析，结果通过Handler通知
	 */
	final void loadCachedCourses() {
		// The cached entry is looked up by type 11 and the key "all_list_json". With no entry,
		// json stays null and handling goes to the failure message.
		CourseItem entry = cacheManager.queryCourse(11, "all_list_json");
		String json = null;
		if (entry != null) {
			json = entry.getContent();
		}
		if (json != null) {
			// The maps are created only once and reused, so parseCourseGroups fills the same map
			// objects on every load.
			if (groupMap == null) {
				groupMap = new HashMap();
			}
			if (childMap == null) {
				childMap = new HashMap();
			}
			ContentLoader.parseCourseGroups(json, groupMap, childMap);
			// Message 1 reports parsed data in groupMap and childMap, and -1 reports that nothing
			// was cached.
			handler.sendEmptyMessage(1);
		} else {
			handler.sendEmptyMessage(-1);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tab_item_layout_allvideo);
		cacheManager = new CourseDao(this);
		app = (BobApplication) this.getApplication();

		// This is the application's shared cache object, so images loaded here are also visible to
		// other screens.
		bitmapCache = app.bitmapCache;

		app.registerActivity(this);
		handler = new AllVideoHandler(this);
		// The handler belongs to the main thread, so message 0 is handled only after onCreate
		// returns.
		handler.sendEmptyMessage(0);
	}
}
