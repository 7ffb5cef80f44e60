/*
 * Turns vertical drags on the video into brightness and volume changes: the left half of the
 * screen controls brightness, the right half volume. Other gestures do nothing, with onFling and
 * onScroll reporting the event consumed.
 */
package com.ellalix.vopen.ui;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * 
 * 自定义手势识别类，实现OnGestureListener接口
 * 
 */
final class VideoGestureListener implements GestureDetector.OnGestureListener {
	final Activity_VideoView activity;

	VideoGestureListener(Activity_VideoView activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		return true;
	}

	@Override
	public final void onLongPress(MotionEvent e) {
	}

	/**
	 * Direction is measured from the gesture's start (e1) to now (e2), so every callback of an
	 * upward drag repeats the step; e.g. start y 500, now 400 gives 100, raising by 10 or 1.
	 */
	@Override
	public final boolean onScroll(MotionEvent e1, MotionEvent e2,
			float distanceX, float distanceY) {
		// 亮度调节
		if (((e1.getY() - e2.getY()) > 0.5) && (Math.abs(distanceY) > 0.5)) {
			if (e1.getX() < activity.screenWidth / 2) {
				activity.adjustBrightness(10.0f);
			} else {
				activity.adjustVolume(1.0f); // 音量调大
			}
		}
		if (((e1.getY() - e2.getY()) < 0.5) && (Math.abs(distanceY) > 0.5)) {
			if (e1.getX() < activity.screenWidth / 2) { // 从上向下滑动,亮度调暗
				activity.adjustBrightness(-10.0f); // 亮度调小
			} else {
				activity.adjustVolume(-1.0f); // 音量调低
			}
		}
		return true;
	}

	@Override
	public final void onShowPress(MotionEvent e) {
	}

	@Override
	public final boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

}
