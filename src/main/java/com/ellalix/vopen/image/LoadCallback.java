package com.ellalix.vopen.image;

import android.graphics.Bitmap;

public abstract interface LoadCallback
{
	/**
	 * The bitmap is never null. It may arrive during loadBitmap itself or later through the
	 * handler.
	 */
	public abstract void onBitmapLoaded(Bitmap bitmap, String url);
}
