/*
 * Feeds the favourites list. Each row uses the same childitem layout as the other video lists and
 * shows a CourseInfo's list thumbnail, name, teacher and lesson count. A thumbnail is looked up in
 * the shared imageCache by URL first, and is otherwise loaded through ContentLoader.loadBitmap. A
 * null list given to the constructor becomes an empty list.
 */
package com.ellalix.vopen.adapter;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellalix.vopen.R;
import com.ellalix.vopen.model.CourseInfo;
import com.ellalix.vopen.ui.FavorVideoActivity;
import com.ellalix.vopen.util.ContentLoader;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**<br>
 * 收藏的视频<br>
 */
public final class FavorVideoAdapter extends BaseAdapter {

	private Bitmap defaultBitmap;
	/**
	 * Keyed by image URL with SoftReference<Bitmap> values, shared with the caller and only read
	 * here.
	 */
	private HashMap imageCache; // 图片缓存

	private List items; // 视频列表详细list
	private LayoutInflater inflater; // 获得该page视图

	/**
	 * 收藏适配器
	 * 
	 * @param activity
	 *            收藏页面
	 * @param items
	 *            收藏的视频列表
	 * @param imageCache
	 *            图片来源
	 */
	public FavorVideoAdapter(FavorVideoActivity activity, List items,
			HashMap imageCache) {

		if (items == null) {
			this.items = new ArrayList();
		} else {
			this.items = items;
		}

		// 缓存默认图到内存
		this.imageCache = imageCache;
		Resources res = activity.getResources();
		defaultBitmap = BitmapFactory.decodeResource(res, R.drawable.thumb);

		// 指定类射器，但是暂没有布局视图，必须通过它来解析xml映射成视图对象
		inflater = LayoutInflater.from(activity);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns Integer 0 instead of indexing an empty list.
		return items.isEmpty() ? Integer.valueOf(0) : items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			// 根据引用对象获得视图,并填充到 view对象里
			convertView = inflater.inflate(R.layout.childitem, null);
		}

		// 图片
		ImageView iv_image = (ImageView) convertView
				.findViewById(R.id.child_iv_video_img);

		// 视频名称
		TextView tv_video = (TextView) convertView
				.findViewById(R.id.child_tv_video_name);

		// 老师姓名
		TextView tv_videoTname = (TextView) convertView
				.findViewById(R.id.child_tv_video_tname);

		// 课次索引
		TextView tv_videoCountIndex = (TextView) convertView
				.findViewById(R.id.child_tv_video_countindex);

		// cache image
		String id = ((CourseInfo) items.get(position)).getId();
		// Builds SERVER_URL, then the id lower-cased, a slash, then the id unchanged plus
		// _list.png; id AB12 gives ab12/AB12_list.png.
		String filePath = ContentLoader.SERVER_URL + id.toLowerCase()
				+ "/" + id + "_list.png";

		if (imageCache.containsKey(filePath)) {
			// If the soft reference has been cleared, get returns null and the image view is left
			// without a bitmap.
			iv_image.setImageBitmap((Bitmap) ((SoftReference) imageCache
					.get(filePath)).get());
		} else if (!imageCache.containsKey(filePath)) {
			// Loaded while the row is bound; the result is not added to imageCache here.
			iv_image.setImageBitmap(ContentLoader.loadBitmap(filePath));
		} else {
			iv_image.setImageBitmap(defaultBitmap);
		}

		// The toString calls throw NullPointerException if the course's name, teacher or count
		// text is null.
		tv_video.setText(((CourseInfo) items.get(position)).getName()
				.toString());
		tv_videoTname.setText("主讲老师："
				+ ((CourseInfo) items.get(position)).getTechName().toString());
		tv_videoCountIndex.setText("总课时："
				+ ((CourseInfo) items.get(position)).getCountText().toString());

		return convertView;
	}
}
