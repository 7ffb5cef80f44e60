/*
 * Splash screen that fills the window with a SnakeProgressView, creates the course cache store,
 * and starts DataLoadThread. That thread fills the cache and drives the view through
 * WelcomeProgressHandler until the main pager opens.
 */
package com.ellalix.vopen.ui;

import android.app.Activity;
import android.os.Bundle;

import com.ellalix.vopen.db.CourseDao;
import com.ellalix.vopen.myview.SnakeProgressView;

// 欢迎界面，倒计时跳转视频 列表界面
//导航加载画面
public class WelcomeActivity extends Activity {
	int frameDelayMs = 150;// 进度动画每帧的间隔（毫秒）
	CourseDao cacheStore;

	BobApplication app;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		app = (BobApplication) getApplication();
		SnakeProgressView progressView = new SnakeProgressView(this);// 项目进度视图
		setContentView(progressView);
		// 注册Activity
		app.registerActivity(this);
		cacheStore = new CourseDao(this);

		// Created on the UI thread in onCreate, so the loader thread's messages are handled there.
		WelcomeProgressHandler handler = new WelcomeProgressHandler(this,progressView);

		// 开启网络加载子线程
		new DataLoadThread(this, handler).start();
	}

}
