/*
 * Shows the today's-courses tab: a ViewPager of five featured pages with a blank page at each end,
 * five indicator dots, and a course list. Course data comes from the CourseDao entries that
 * DataLoadThread saves, parsed by ContentLoader. Messages go through the TodayVideoHandler created
 * in onCreate, which must exist before showMessage or loadCachedCourses is called. onCreate also
 * sends message 0 to that handler and starts an update check. onResume shows release notes from
 * the asset named update when UserPreferences reports a first load.
 */
package com.ellalix.vopen.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.ellalix.vopen.R;
import com.ellalix.vopen.adapter.TodayPagerAdapter;
import com.ellalix.vopen.adapter.TodayVideoAdapter;
import com.ellalix.vopen.db.CourseDao;
import com.ellalix.vopen.db.UserPreferences;
import com.ellalix.vopen.model.CourseItem;
import com.ellalix.vopen.update.UpdateManager;
import com.ellalix.vopen.util.ContentLoader;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

// 今日公开课界面  
public class TodayVideoActivity extends Activity {
	View rootView;
	ImageView dot1, dot2, dot3, dot4, dot5;
	ViewPager viewPager;
	LayoutInflater inflater;// 布局加载器
	/**
	 * Seven pages in order: blank, v1 to v5, blank; indices 0 and 6 are padding.
	 */
	List pageViews;// viewPage封装
	TodayPagerAdapter pagerAdapter;
	TodayVideoAdapter listAdapter;
	ListView listView;
	int pageIndex = 1;
	List todayVpList, todayList;
	BobApplication app;// 全局数据
	CourseDao cacheStore;
	// 全局对象中的课程缓存
	HashMap cacheMap;

	// 回到主线程显示Toast提示信息
	final void showMessage(String msg) {
		// Sends message code 3 with the text in obj; sendMessage only queues the message, so this
		// can be called from a worker thread.
		Message m = new Message();
		m.what = 3;
		m.obj = msg;
		handler.sendMessage(m);
	}

	/**
	 * rootView must be set before this call, because the click target todayvp_course_iv is looked
	 * up inside it.
	 */
	public final void bindCourseClick() {

		LinearLayout ll = (LinearLayout) rootView
				.findViewById(R.id.todayvp_course_iv);

		ll.setOnClickListener(new TodayPlayClickListener(this));
	}

	// 读取本地缓存的今日课程数据并刷新列表
	void loadCachedCourses() {
		// Both entries come from category 12, under the keys DataLoadThread saves. A missing entry
		// becomes an empty list plus a message, so with neither entry cached the message is posted
		// twice and both views stay empty.
		String vpJson = null;
		CourseItem listRecord = cacheStore.queryCourse(12, "today_list_json");
		String listJson;
		if (listRecord != null) {
			listJson = listRecord.getContent();
		} else {
			listJson = null;
		}
		CourseItem vpRecord = cacheStore.queryCourse(12, "today_vp_json");
		if (vpRecord != null) {
			vpJson = vpRecord.getContent();
		}
		if (listJson != null) {
			todayList = ContentLoader.parseCourseList(listJson);
		} else {
			showMessage("没有课程的缓存信息，请连接网络浏览！");
			todayList = new ArrayList();
		}
		if (vpJson != null) {
			todayVpList = ContentLoader.parseCourseList(vpJson);
		} else {
			showMessage("没有课程的缓存信息，请连接网络浏览！");
			todayVpList = new ArrayList();
		}
		// Posts code 4 only after both lists are assigned; any adapter that is still null is
		// skipped.
		handler.sendEmptyMessage(4);
		if (listAdapter != null) {
			listAdapter.notifyDataSetChanged();
		}
		if (pagerAdapter != null) {
			pagerAdapter.notifyDataSetChanged();
		}
	}

	// 更新页面指示点，首尾的空白页跳回相邻的页面
	void showPageDot(int position) {
		// Keeps the blank padding pages from staying on screen: landing on 0 jumps to 1, and
		// landing on 6 jumps to 5, without animation. For example, swiping back from page 1
		// reaches 0, which becomes 1 and lights dot1.
		if (position == 0) {
			viewPager.setCurrentItem(1, false);
			position = 1;
		} else if (position == 6) {
			viewPager.setCurrentItem(5, false);
			position = 5;
		}
		// Positions 1 to 5 give dot1 to dot5 the xuanzhongye background and the other four
		// weixuanzhongye; any other value changes no dot.
		switch (position) {
		case 1:
			dot1.setBackgroundResource(R.drawable.xuanzhongye);
			dot2.setBackgroundResource(R.drawable.weixuanzhongye);
			dot3.setBackgroundResource(R.drawable.weixuanzhongye);
			dot4.setBackgroundResource(R.drawable.weixuanzhongye);
			dot5.setBackgroundResource(R.drawable.weixuanzhongye);
			break;
		case 2:
			dot1.setBackgroundResource(R.drawable.weixuanzhongye);
			dot2.setBackgroundResource(R.drawable.xuanzhongye);
			dot3.setBackgroundResource(R.drawable.weixuanzhongye);
			dot4.setBackgroundResource(R.drawable.weixuanzhongye);
			dot5.setBackgroundResource(R.drawable.weixuanzhongye);
			break;
		case 3:
			dot1.setBackgroundResource(R.drawable.weixuanzhongye);
			dot2.setBackgroundResource(R.drawable.weixuanzhongye);
			dot3.setBackgroundResource(R.drawable.xuanzhongye);
			dot4.setBackgroundResource(R.drawable.weixuanzhongye);
			dot5.setBackgroundResource(R.drawable.weixuanzhongye);
			break;
		case 4:
			dot1.setBackgroundResource(R.drawable.weixuanzhongye);
			dot2.setBackgroundResource(R.drawable.weixuanzhongye);
			dot3.setBackgroundResource(R.drawable.weixuanzhongye);
			dot4.setBackgroundResource(R.drawable.xuanzhongye);
			dot5.setBackgroundResource(R.drawable.weixuanzhongye);
			break;
		case 5:
			dot1.setBackgroundResource(R.drawable.weixuanzhongye);
			dot2.setBackgroundResource(R.drawable.weixuanzhongye);
			dot3.setBackgroundResource(R.drawable.weixuanzhongye);
			dot4.setBackgroundResource(R.drawable.weixuanzhongye);
			dot5.setBackgroundResource(R.drawable.xuanzhongye);
			break;
		default:
			break;
		}
	}

	// 消息处理
	Handler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.tab_item_layout_todayvideo);
		inflater = LayoutInflater.from(this);
		// Must be assigned before any post below and before showMessage or loadCachedCourses run,
		// or they fail on a null handler.
		handler = new TodayVideoHandler(this);

		dot1 = (ImageView) findViewById(R.id.today_iv_poitn1);
		dot2 = (ImageView) findViewById(R.id.today_iv_poitn2);
		dot3 = (ImageView) findViewById(R.id.today_iv_poitn3);
		dot4 = (ImageView) findViewById(R.id.today_iv_poitn4);
		dot5 = (ImageView) findViewById(R.id.today_iv_poitn5);

		// 初始化数据集合（由List放入ViewPage中显示）
		pageViews = new ArrayList();
		// 添加数据
		View blankView = new View(getApplicationContext());
		View v1 = inflater.inflate(R.layout.todayvp_item1, null);
		View v2 = inflater.inflate(R.layout.todayvp_item2, null);
		View v3 = inflater.inflate(R.layout.todayvp_item3, null);
		View v4 = inflater.inflate(R.layout.todayvp_item4, null);
		View v5 = inflater.inflate(R.layout.todayvp_item5, null);
		pageViews.add(blankView);
		pageViews.add(v1);
		pageViews.add(v2);
		pageViews.add(v3);
		pageViews.add(v4);
		pageViews.add(v5);
		// The same blankView instance fills both padding slots.
		pageViews.add(blankView);
		viewPager = (ViewPager) this.findViewById(R.id.viewpager_today);
		cacheStore = new CourseDao(this);
		// 与全局对象做绑定
		app = (BobApplication) getApplication();
		// 得到全局课程缓存
		cacheMap = app.bitmapCache;
		app.registerActivity(this);
		listView = (ListView) findViewById(R.id.tab_item_todayvideo_list);

		// 发送初始化消息
		handler.sendEmptyMessage(0);
		// 检查软件更新
		UpdateManager manager = new UpdateManager(TodayVideoActivity.this);
		manager.checkUpdate();
	}

	@Override
	protected void onResume() {
		super.onResume();
		UserPreferences user = new UserPreferences(TodayVideoActivity.this);
		// markLoaded is called before the asset is read, so it runs even when reading fails.
		if (user.isFirstLoad()) {
			user.markLoaded();

			// 读取assets中的版本说明
			BufferedReader reader = null;
			String html = "";
			try {
				InputStream i = getAssets().open("update");
				reader = new BufferedReader(new InputStreamReader(i));
				String line;
				while ((line = reader.readLine()) != null) {
					// A newline is added after each line to keep the notes' line breaks;
					// InputStreamReader without a charset uses the platform default.
					html = html + line + "\n";
				}

			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (reader != null) {
					try {
						reader.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
			// A null listener on the negative button just dismisses the dialog.
			AlertDialog ad = new AlertDialog.Builder(TodayVideoActivity.this)
					.setTitle("版本说明").setMessage(html)
					.setNegativeButton("确定", null).create();
			ad.show();

		}
	}

}
