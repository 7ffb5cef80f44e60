/*
 * Worker thread that downloads one URL with BitmapLoader.downloadBitmap, stores the bitmap in the
 * loader's cache and posts it to the handler.
 */
package com.ellalix.vopen.image;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.ellalix.vopen.util.ContentLoader;

import java.lang.ref.SoftReference;

final class LoadThread extends Thread 
{
	final BitmapLoader loader;
	private final Handler handler;
	private final String url;
	
	LoadThread(BitmapLoader loader, String url, Handler handler)
	{
		this.loader = loader;
		this.url = url;
		this.handler = handler;
	}

	@Override
	public final void run()
	{
		Bitmap result = BitmapLoader.downloadBitmap(url);
		if(result != null) 
		{
			loader.cache.put(url, new SoftReference(result));
			// The message is sent before saveBitmap runs, so the callback may fire while the
			// bitmap is still being saved; a null download is neither cached nor sent.
			Message m = handler.obtainMessage(0, result);
			handler.sendMessage(m);
			ContentLoader.saveBitmap(url, result);
		}
	}
}
