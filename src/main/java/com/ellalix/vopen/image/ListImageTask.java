/*
 * Downloads one image URL in the background, stores it in the shared soft-reference cache and
 * through ContentLoader, then tells an ExpandableVideoAdapter to redraw. The bitmap is not handed
 * to the adapter; the adapter is only notified.
 */
package com.ellalix.vopen.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.ellalix.vopen.adapter.ExpandableVideoAdapter;
import com.ellalix.vopen.util.ContentLoader;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;

public final class ListImageTask extends AsyncTask
{
	int attempts = 0;
	private ExpandableVideoAdapter adapter;
	private HashMap cache;
	
	public ListImageTask(ExpandableVideoAdapter adapter, HashMap cache) 
	{
		this.adapter = adapter;
		this.cache = cache;
	}
	private Bitmap downloadBitmap(String... params) 
	{
		try 
		{
			// Only the first parameter is used, as the image URL.
			URL url = new URL(params[0]);
			InputStream in = url.openStream();
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			in.close();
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
		// The cast needs the array given to execute to be a String array itself, for example
		// execute(new String[] {url}).
		return downloadBitmap((String[])params);
	}

	@Override
	protected final void onPostExecute(Object result) 
	{
		Bitmap bitmap = (Bitmap)result;
		super.onPostExecute(bitmap);
		System.out.println("result:" + bitmap);
		// The adapter is notified whether or not the download succeeded.
		adapter.notifyDataSetChanged();
		adapter.notifyDataSetInvalidated();
	}
	
}
