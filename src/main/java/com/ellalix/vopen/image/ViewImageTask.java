/*
 * Downloads one image URL in the background, caches it as a SoftReference in the shared map and
 * through ContentLoader, then sets it as the background of a given view and refreshes a
 * TodayPagerAdapter. It works like ListImageTask, but it updates the view directly instead of only
 * notifying the adapter.
 */
package com.ellalix.vopen.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.view.View;

import com.ellalix.vopen.adapter.TodayPagerAdapter;
import com.ellalix.vopen.util.ContentLoader;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;

public final class ViewImageTask extends AsyncTask
{
	TodayPagerAdapter adapter;
	View view;
	private HashMap cache;
	public ViewImageTask(TodayPagerAdapter adapter, View view, HashMap cache) 
	{
		this.cache = cache;
		this.adapter = adapter;
		this.view = view;
	}
	private Bitmap downloadBitmap(String... params) 
	{
		try 
		{
			URL url = new URL(params[0]);
			InputStream in = url.openStream();
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			in.close();
			// The cache entry is written on the worker thread, before onPostExecute runs on the UI
			// thread.
			cache.put(params[0], new SoftReference(bitmap));
			ContentLoader.saveBitmap(params[0], bitmap);
			return bitmap;
		}
		catch(MalformedURLException e) 
		{
			e.printStackTrace();
		}
		catch(IOException e) 
		{
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected final Object doInBackground(Object... params) 
	{
		// The cast needs the array given to execute to be a String array itself, with the URL as
		// its first element.
		return downloadBitmap((String[])params);
	}

	@Override
	protected final void onPostExecute(Object result) 
	{
		Bitmap bitmap = (Bitmap)result;
		
		super.onPostExecute(bitmap);
		
		Drawable drawable = ContentLoader.toDrawable(bitmap);
		// The view can be changed here because onPostExecute runs on the UI thread.
		view.setBackgroundDrawable(drawable);
		adapter.notifyDataSetChanged();
	}
	
}
