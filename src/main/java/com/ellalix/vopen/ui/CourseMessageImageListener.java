/*
 * Receives a finished image load and puts the bitmap into the cmsg_iv view, looking the view up on
 * every call so it matches the current layout and skipping when that layout lacks it.
 */
package com.ellalix.vopen.ui;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.ellalix.vopen.R;
import com.ellalix.vopen.image.LoadCallback;

/**
 * 
 * 自定义回调监听接口，设置图片信息
 * 
 */
final class CourseMessageImageListener implements LoadCallback {
	final CourseMessageActivity activity;

	CourseMessageImageListener(CourseMessageActivity activity) {
		this.activity = activity;
	}

	/**
	 * 设置ImageView显示图片，当图片为null时清除该图片
	 * 
	 */
	@Override
	public final void onBitmapLoaded(Bitmap bitmap, String url) {
		final ImageView imageView = (ImageView) activity
				.findViewById(R.id.cmsg_iv);
		if (imageView != null)
			imageView.setImageBitmap(bitmap);
	}
}
