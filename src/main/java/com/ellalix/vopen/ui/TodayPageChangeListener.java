package com.ellalix.vopen.ui;

import android.view.View;

/**
 * 
 * 每页改变监听事件
 * 
 */
final class TodayPageChangeListener implements
		android.support.v4.view.ViewPager.OnPageChangeListener {
	final TodayVideoActivity activity;

	TodayPageChangeListener(TodayVideoActivity tva) {
		this.activity = tva;
	}

	@Override
	public final void onPageScrollStateChanged(int state) {
	}

	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	/**
	 * showPageDot gets the raw position, while pageIndex maps 0 to 1 and 6 to 5. So rootView and
	 * the play click always use pages 1 to 5.
	 */
	@Override
	public final void onPageSelected(int position) {
		// 调用变换列表方法，该方法传入参数表示当前页面对应的位置
		activity.showPageDot(position);
		activity.pageIndex = position;
		if (activity.pageIndex == 0) {
			activity.pageIndex = 1;
		} else if (activity.pageIndex == 6) {
			activity.pageIndex = 5;
		}
		// 当页面变换后，需要更新根组件获取下一个图片控件
		activity.rootView = ((View) activity.pageViews
				.get(activity.pageIndex));
		activity.bindCourseClick();// 绑定播放点击监听事件
	}
}
