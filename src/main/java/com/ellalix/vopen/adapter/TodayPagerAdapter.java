/*
 * Supplies the pages of the today-recommended pager from a prepared list of views. Pages other
 * than the first and last get a background image for todayList entry position - 1. That image
 * comes from imageCache, from ContentLoader.loadBitmap, or else from a ViewImageTask started for
 * the page. views and todayList are shared by reference with the caller.
 */
package com.ellalix.vopen.adapter;

import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.ellalix.vopen.model.CourseInfo;
import com.ellalix.vopen.image.BitmapLoader;
import com.ellalix.vopen.image.ViewImageTask;
import com.ellalix.vopen.util.ContentLoader;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.List;

/**
 * 今日推荐视频
 */
public final class TodayPagerAdapter extends PagerAdapter {
	
	/**
	 * Overwritten with each middle page's image URL as that page is created.
	 */
	String currentUrl;
	List views; // 所有ViewPager页面的集合
	List todayList; // 今日推荐所有List
	/**
	 * Built over the same cache that was passed to the constructor.
	 */
	BitmapLoader imageLoader;
	private HashMap imageCache; 

	public TodayPagerAdapter(HashMap cache, List views, List todayList) {

		// reference
		this.imageCache = cache; // 缓存引用
		this.views = views; // 所有ViewPager页面的集合
		this.todayList = todayList; // 所有服务器获得数据

		imageLoader = new BitmapLoader(cache);
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) views.get(position));
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public Object instantiateItem(View container, int position) {

		View view = (View) views.get(position);
		// A page that is still attached is detached and added again, and the same view is returned.
		if (view.getParent() != null) {
			destroyItem(container, position, null);
			((ViewPager) container).addView(view);
		}
		else {
			if (position == 0 || position == getCount() - 1) {
				// 首尾页不加载图片
			} else {
				// 远程URL + ID -> 今日推荐特定图片
				 if(todayList.size() == 0){
					 // With no recommendations yet, returns null without adding the view to the
					 // pager.
					 return null;
				 }
				 
				// Pages are offset by one from todayList because page 0 has no entry; page 1 shows
				// todayList entry 0.
				String idTemp = ((CourseInfo) todayList.get(position - 1))
						.getId();
				currentUrl = ContentLoader.SERVER_URL
						+ idTemp.toLowerCase() + "/" + idTemp + "_today_vp.png";

				// The direct load runs before the cache is checked, so it runs even when the cache
				// holds the URL.
				Bitmap temp = ContentLoader.loadBitmap(currentUrl);

				if (imageCache.containsKey(currentUrl)) {
					view.setBackgroundDrawable(ContentLoader
							.toDrawable((Bitmap) ((SoftReference) imageCache
									.get(currentUrl)).get()));
				} else if (temp != null) {
					view.setBackgroundDrawable(ContentLoader.toDrawable(temp));
				} else {
					// A background task is started for this view only when neither the cache nor
					// the direct load gives a bitmap.
					new ViewImageTask(this, view, imageCache).execute(new String[] { currentUrl });
				}
			}
			((ViewPager) container).addView(view);
		}
		return view;
	}
	
	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
