/*
 * Loads a bitmap for a URL from a memory cache of soft references, then from ContentLoader, and
 * otherwise downloads it on a LoadThread. The download result reaches the caller's LoadCallback
 * through a ResultHandler. The cache map can be shared with other code that is given the same
 * HashMap.
 */
package com.ellalix.vopen.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;

import com.ellalix.vopen.util.ContentLoader;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;

public final class BitmapLoader 
{
	/**
	 * Maps URL strings to SoftReference values that hold Bitmaps; LoadThread writes to it from its
	 * worker thread.
	 */
	HashMap cache;
	public BitmapLoader(HashMap cache)
	{
		if(cache !=null)
		{
			this.cache = cache;
		}
		else
		{
			this.cache = new HashMap();
		}
	}
	public static Bitmap downloadBitmap(String url)
	{
		Bitmap bitmap = null;
		try
		{
			URL image = new URL(url);
			InputStream in = (InputStream)image.getContent();
			bitmap = BitmapFactory.decodeStream(in);
			in.close();
		}
		catch(MalformedURLException e) 
		{
			e.printStackTrace();
		}
		catch(IOException e) 
		{
			e.printStackTrace();
		}
		return bitmap;
	}
	public final Bitmap loadBitmap(String url, LoadCallback callback)
	{
		Bitmap result;
		
		// A key whose soft reference has been cleared skips ContentLoader and goes straight to a
		// download.
		if(cache.containsKey(url)) 
		{
			SoftReference ref = (SoftReference) cache.get(url);
			result = (Bitmap)ref.get();
			if(result != null)
			{
				callback.onBitmapLoaded(result, url);
				return result;
			}
		} 
		else 
		{
			result = ContentLoader.loadBitmap(url);
			
			if(result != null)
			{
				callback.onBitmapLoaded(result, url);
				return result;
			}
		}
		
		// Not available locally: download on a worker thread, the handler delivers the result
		Handler handler = new ResultHandler(this, callback, url);
		LoadThread thread = new LoadThread(this, url, handler);
		thread.start();
		
		// A null return means the bitmap, if any, arrives later through the callback.
		return null;
	}
}
