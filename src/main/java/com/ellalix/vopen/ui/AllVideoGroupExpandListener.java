package com.ellalix.vopen.ui;

import android.graphics.Bitmap;
import android.widget.ExpandableListView;

import com.ellalix.vopen.model.CourseInfo;
import com.ellalix.vopen.image.ListImageTask;
import com.ellalix.vopen.util.ContentLoader;

import java.util.Map;

/**
 * 
 * 项展开监听事件:负责组件展开，加载项数据
 * 
 */
final class AllVideoGroupExpandListener implements ExpandableListView.OnGroupExpandListener {
	final AllVideoActivity activity;
	private CourseInfo currentVideo;

	AllVideoGroupExpandListener(AllVideoActivity av) {
		this.activity = av;
	}

	/**
	 * For each child of the expanded group, this builds a thumbnail URL from the course id, then
	 * either starts a download or refreshes the list.
	 */
	@Override
	public final void onGroupExpand(int groupPosition) {
		int childCount = ((Map<?, ?>) activity.childMap
				.get(Integer.valueOf(groupPosition))).size();// 获选中组的大小，显示子项下面有多少项
		for (int i = 0; i < childCount; ++i) {
			// 根据索引取得子对象
			this.currentVideo = (CourseInfo) ((Map<?, ?>) activity.childMap
					.get(Integer.valueOf(groupPosition))).get(Integer.valueOf(i));
			String vid = this.currentVideo.getId(); // 获取该对象下ID值
			// 根据VID生成缩略图地址
			String url = ContentLoader.SERVER_URL + vid.toLowerCase() + "/" + vid + "_list.png";
			Bitmap bm = ContentLoader.loadBitmap(url);
			// A download starts only when bitmapCache has no entry for the URL and loadBitmap
			// returns null. Otherwise the adapter refreshes once per child.
			if (!activity.bitmapCache.containsKey(url) && ((bm == null))) { // 当Map中不包含该地址值并且图片为null时
				(new ListImageTask(activity.adapter, activity.bitmapCache)).execute(new String[] { url });// 执行下载程序
			} else {
				activity.adapter.notifyDataSetChanged(); // 更新数据
				activity.adapter.notifyDataSetInvalidated();
			}
		}
	}
}
