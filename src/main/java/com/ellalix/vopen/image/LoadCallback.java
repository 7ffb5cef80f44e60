/*
 * Receives a bitmap together with its URL, from BitmapLoader directly or through ResultHandler.
 */
package com.ellalix.vopen.image;

import android.graphics.Bitmap;

public interface LoadCallback
{
	void onBitmapLoaded(Bitmap bitmap, String url);
}
