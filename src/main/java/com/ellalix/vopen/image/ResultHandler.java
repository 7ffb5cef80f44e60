/*
 * Runs on the thread that created it and passes the bitmap from a LoadThread message to the
 * LoadCallback, together with the URL it was built for.
 */
package com.ellalix.vopen.image;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

final class ResultHandler extends Handler 
{
	final BitmapLoader loader;
	private final LoadCallback callback;
	private final String url;
	
	ResultHandler(BitmapLoader loader, LoadCallback callback, String url)
	{
		this.loader = loader;
		this.callback = callback;
		this.url = url;
	}

	@Override
	public final void handleMessage(Message msg) 
	{
		// msg.what is not checked; only msg.obj is read.
		callback.onBitmapLoaded((Bitmap) msg.obj, url);
	}
}
