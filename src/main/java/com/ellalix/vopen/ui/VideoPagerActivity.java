/*
 * Hosts the main screen as an activity group. A radio group of four tabs loads each tab into the
 * tab_content container as a child activity under a fixed id. A title pager shows the app title on
 * its first page and a search field on its second. onCreate registers itself with the app, starts
 * CourseListFetchThread and opens the first tab. Back presses are caught to confirm leaving, with
 * a different confirmation while app.running is set, and getDownloadActivity gives access to the
 * download tab by its child id.
 */
package com.ellalix.vopen.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.LocalActivityManager;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ellalix.vopen.R;
import com.ellalix.vopen.adapter.ViewPagerAdapter;
import com.ellalix.vopen.db.CourseDao;

import java.util.ArrayList;
import java.util.List;

//主界面
public class VideoPagerActivity extends AbstractActivityGroup implements
		View.OnClickListener {
	Button searchButton;
	ViewPager searchTitlePager;
	RadioButton todayTab, allTab, favorTab, downloadTab;
	RelativeLayout topBar;
	LayoutInflater inflater;
	BobApplication app;
	CourseDao cacheStore;
	/**
	 * Pages of searchTitlePager: index 0 is the title text, index 1 is the search EditText.
	 */
	private List searchViews;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.ellalix_tab);
		super.onCreate(savedInstanceState);
		app = (BobApplication) getApplication();
		// 与全局对象做绑定
		// 注册Acitivty
		app.registerActivity(this);
		app.setPagerActivity(this);
		cacheStore = new CourseDao(this);
		inflater = LayoutInflater.from(this);
		searchTitlePager = (ViewPager) findViewById(R.id.viewpager_search_title);
		searchButton = (Button) findViewById(R.id.search_top);
		searchButton.setOnClickListener(this);
		todayTab = (RadioButton) findViewById(R.id.tab_todayvideo);
		allTab = (RadioButton) findViewById(R.id.tab_allvideo);
		favorTab = (RadioButton) findViewById(R.id.tab_favorvideo);
		downloadTab = (RadioButton) findViewById(R.id.tab_download);
		topBar = (RelativeLayout) inflater.inflate(R.layout.top_base_item,
				null);
		searchViews = new ArrayList();
		TextView tv = new TextView(this);
		tv.setGravity(Gravity.CENTER);
		tv.setText("星云公开课");
		tv.setTextSize(22);
		tv.setTextColor(Color.WHITE);

		EditText edit = new EditText(this);
		edit.setBackgroundResource(R.drawable.search_bg);

		searchViews.add(tv);
		searchViews.add(edit);

		new CourseListFetchThread(this).start();
		// 初始化ViewPage视图并加载第一屏
		selectTab(selectedTab);
		ViewPagerAdapter vpa = new ViewPagerAdapter(searchViews);
		searchTitlePager.setAdapter(vpa);
		// Starting on page 0 keeps the title visible first.
		searchTitlePager.setCurrentItem(0, false);
	}

	/**
	 * onCreate reads this value; the initializer runs at construction, so the first tab shown is
	 * index 0, TodayVideoActivity.
	 */
	private int selectedTab = 0;

	/**
	 * Accepts either a radio button id or a plain index from 0 to 3. Each pair opens the same
	 * child activity under ids contentActivity0 to contentActivity3, and any other value does
	 * nothing.
	 */
	public final void selectTab(int checkedId) {
		switch (checkedId) {
		case R.id.tab_todayvideo:
		case 0:
			// 选择加载今日公开课界面
			showActivity("contentActivity0", TodayVideoActivity.class);
			break;
		case R.id.tab_allvideo:
		case 1:
			showActivity("contentActivity1", AllVideoActivity.class);
			break;
		case R.id.tab_favorvideo:
		case 2:
			showActivity("contentActivity2", FavorVideoActivity.class);
			break;
		case R.id.tab_download:
		case 3:
			// Only the download tab hides topBar and forces its radio button checked, so the radio
			// group matches even when the tab is opened by index 3.
			topBar.setVisibility(View.GONE);
			showActivity("contentActivity3", DownLoadVideoActivity.class);
			downloadTab.setChecked(true);
			break;
		}
	}

	@Override
	protected final ViewGroup createContainer() {
		// Child activities are placed in the tab_content view of the layout set in onCreate.
		return (ViewGroup) findViewById(R.id.tab_content);
	}

	@Override
	protected final void initViews() {
		RadioGroup radioGroup = (RadioGroup) findViewById(R.id.tab_radiogroup);
		// Tab changes come back through onCheckedChanged, which passes the checked id to
		// selectTab.
		radioGroup.setOnCheckedChangeListener(this);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		selectTab(checkedId);
	}

	@Override
	public void onClick(View v) {

		// The search button only shows a notice; no search runs.
		Toast.makeText(this, "目前视频量少，此功能将在后续版本中开发", Toast.LENGTH_SHORT)
				.show();

	}

	// 退出时（根据下载线程状态）判断是否可以退出下载视频界
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Every Back event except ACTION_UP opens a confirmation dialog and is consumed; the
		// key-up and all other keys go through normal dispatch.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getAction() != KeyEvent.ACTION_UP) {
			// While app.running is set, confirming also stops the download.
			if (app.running) {
				AlertDialog ad = new AlertDialog.Builder(this)
						.setTitle("当前正在下载视频中，视频下载不支持断点下载，是否确认退出公开课")
						.setPositiveButton("确认",
								new StopDownloadDialogListener(this))
						.setNegativeButton("取消", null).create();
				ad.show();
				return true;
			} else {
				// Here confirming goes to CancelNotificationDialogListener instead.
				AlertDialog ad = new AlertDialog.Builder(this)
						.setTitle("是否确认退出公开课")
						.setPositiveButton("确认",
								new CancelNotificationDialogListener(this))
						.setNegativeButton("取消", null).create();
				ad.show();
				return true;// 消耗事件防止事件继续分发
			}
		} else {
			return super.dispatchKeyEvent(event);
		}

	}

	/**
	 * Returns null when the group has no activity manager, or when the download tab was never
	 * opened, because LocalActivityManager.getActivity finds nothing for an unknown id.
	 */
	public final Activity getDownloadActivity() {
		LocalActivityManager actManager = getActivityManager();
		// 这里的"contentActivity3"为加载的activity的Id
		return actManager == null ? null : actManager
				.getActivity("contentActivity3");
	}

}
