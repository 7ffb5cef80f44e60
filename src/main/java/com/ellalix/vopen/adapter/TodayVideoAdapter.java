/*
 * Feeds the today-updated list: each row shows a CourseInfo's name, teacher and lesson count, plus
 * a thumbnail that starts as the default image. The thumbnail URL is set as the image view's tag
 * and passed to BitmapLoader together with an ImageLoadCallback. A bitmap returned at once is
 * shown directly; one delivered later is applied by the callback, which finds the view in listView
 * by that tag. Setting the tag before loading means a recycled row does not take an image meant
 * for the row it used to show.
 */
package com.ellalix.vopen.adapter;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ellalix.vopen.R;
import com.ellalix.vopen.model.CourseInfo;
import com.ellalix.vopen.image.BitmapLoader;
import com.ellalix.vopen.ui.TodayVideoActivity;
import com.ellalix.vopen.util.ContentLoader;

import java.util.HashMap;
import java.util.List;

/**
 * 今日推荐
 * <br>今天更新列表<br>
 */
public final class TodayVideoAdapter extends BaseAdapter {

	int position = 0;
	
	List items;
	ListView listView;
	BitmapLoader imageLoader;
	LayoutInflater inflater;
	TodayVideoActivity activity;
	

  /**
	 * @param activity
	 *            当前视频列表页面的引用
	 * @param imageCache
	 *            放入缓存，实现缓存策略
	 * @param items
	 *            扩展的list
	 * @param listView
	 *            更改的list
	 */
	public TodayVideoAdapter(TodayVideoActivity activity,
			HashMap imageCache, List items, ListView listView) {

		// reference
		this.items = items;
		this.activity = activity;
		// Kept so ImageLoadCallback can search it for the view tagged with a loaded URL.
		this.listView = listView;

		// catch image with memory
		imageLoader = new BitmapLoader(imageCache);

		// init xml
		inflater = LayoutInflater.from(activity);
	}

	/**
	 * 当前列表子的个数
	 */
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * 获得第N个子视图
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.childitem, null);
		}

		ImageView img = (ImageView) convertView
				.findViewById(R.id.child_iv_video_img);

		TextView name = (TextView) convertView
				.findViewById(R.id.child_tv_video_name);

		TextView tName = (TextView) convertView
				.findViewById(R.id.child_tv_video_tname);

		TextView countIndex = (TextView) convertView
				.findViewById(R.id.child_tv_video_countindex);

		name.setText(((CourseInfo) items.get(position)).getName());
		tName.setText("主讲：" + ((CourseInfo) items.get(position)).getTechName());
		countIndex.setText(" 总课时："
				+ ((CourseInfo) items.get(position)).getCountText());

		 String imgID = ((CourseInfo) items.get(position)).getId();
		 // Id AB12 gives SERVER_URL followed by ab12/AB12_list.png, the same thumbnail URL the
		 // other video lists use.
		 String imgUrl = ContentLoader.SERVER_URL + imgID.toLowerCase() +"/"+ imgID + "_list.png";
		 
		// Reset to the default first, so a recycled row does not show the previous course's
		// picture while loading.
		img.setImageResource(R.drawable.thumb); // 默认图片
		img.setTag(imgUrl); // 方便onBitmapLoaded时查找对应ImageView

		// 返回之前，对网络图片进行异步加载
		Bitmap bitmap = imageLoader.loadBitmap(imgUrl,
				new ImageLoadCallback(this));
		// A null result leaves the default image in place until the callback delivers a bitmap for
		// this URL.
		if (bitmap != null) {
			img.setImageBitmap(bitmap); // 如果已加载图片则直接设置
		}
		
		return convertView;
	}
}
