/*
 * Base for tab containers that host child activities inside one view group. onCreate registers the
 * activity with the application and then calls initViews. showActivity builds the
 * LocalActivityManager and container lazily, starts a child the first time its id is seen and puts
 * its window into the container. Pause and resume are reported to the analytics agent.
 */
package com.ellalix.vopen.ui;

import android.app.ActivityGroup;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.tendcloud.tenddata.TCAgent;

public abstract class AbstractActivityGroup extends ActivityGroup implements
		RadioGroup.OnCheckedChangeListener {
	// 顶层Activity的Local Mgr
	private LocalActivityManager activityMgr;
	// 顶层Activity的窗口容器
	private ViewGroup containerWindow;
	// 全局变量
	private BobApplication application;

	protected final LocalActivityManager getActivityManager() {
		return activityMgr ;
	}

	protected abstract ViewGroup createContainer();

	protected abstract void initViews();

	/**
	 * 加载新的Activity
	 */
	protected final void showActivity(final String id, final Class cls) {
		// Lazy setup lets showActivity run from initViews, before any other code has touched these
		// fields.
		if (activityMgr == null) {
			activityMgr = this.getLocalActivityManager();
		}

		if (containerWindow == null) {
			containerWindow = createContainer();
		}
		// Clearing first leaves only the requested child's window in the container.
		containerWindow.removeAllViews();
		// A child is started only the first time its id is seen, and later calls reuse the running
		// activity and its state.
		if (activityMgr.getActivity(id) == null) {
			Intent intent = new Intent(this, cls).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			activityMgr.startActivity(id, intent);
		}
		// The child's decor view is added filling the container in both directions.
		containerWindow.addView(activityMgr.getActivity(id).getWindow().getDecorView(), new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		application = (BobApplication) getApplication();
		// Registering lets BobApplication.exitApp finish this group along with every other
		// registered activity.
		application.registerActivity(this);
		initViews();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The analytics agent needs matching pause and resume calls for each screen.
		TCAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		TCAgent.onResume(this);
	}
}
