/*
 * Feeds the expandable list of all videos. groupData maps a group position to its title, and
 * childData maps a group position to a Map from child position to CourseInfo. Each child row shows
 * a list thumbnail found by the course id, plus the name, teacher and lesson count. Each group row
 * shows its title and an arrow for its expanded state. All three maps are shared by reference with
 * the caller, which owns updating them.
 */
package com.ellalix.vopen.adapter;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellalix.vopen.R;
import com.ellalix.vopen.model.CourseInfo;
import com.ellalix.vopen.ui.AllVideoActivity;
import com.ellalix.vopen.util.ContentLoader;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

/**
 * 全部视频页面，List的View展开框适配器
 */
 public final class ExpandableVideoAdapter extends BaseExpandableListAdapter {
  /**
   * Decoded once from the thumb drawable in the constructor.
   */
  Bitmap defaultBitmap;
  /**
   * Maps an image URL to a SoftReference of its Bitmap; this adapter only reads it.
   */
  private HashMap imageCache; // 图片缓存：一级缓存
  private Map groupData; // 所有组列表
  private Map childData; // 所有组中所有子列表

  LayoutInflater inflater;

  /**
   * Reassigned on every getChildView call, so it holds the last child bound, not a selected one.
   */
  CourseInfo currentVideo;// 当前视频

  public ExpandableVideoAdapter(AllVideoActivity activity,
      HashMap imageCache, Map groupData, Map childData) {

    // reference
    this.imageCache = imageCache;
    this.groupData = groupData;
    this.childData = childData;

    // 初始化默认图片
    Resources res = activity.getResources();
    defaultBitmap = BitmapFactory.decodeResource(res, R.drawable.thumb);

    inflater = LayoutInflater.from(activity);
  }

  @Override
  public Object getChild(int groupPosition, int childPosition) {
    // Both lookups use Integer keys; a group position missing from childData throws
    // NullPointerException, and a missing child position returns null.
    return ((Map) childData.get(groupPosition)).get(childPosition);
  }

  @Override
  public long getChildId(int groupPosition, int childPosition) {
    return childPosition;
  }

  @Override
  public View getChildView(int groupPosition, int childPosition,
      boolean isLastChild, View convertView, ViewGroup parent) {
    if (convertView == null) {
      convertView = inflater.inflate(R.layout.childitem, null);
    }
    ImageView iv_image = (ImageView) convertView
        .findViewById(R.id.child_iv_video_img);

    TextView tv_video = (TextView) convertView
        .findViewById(R.id.child_tv_video_name);

    TextView tv_videoTname = (TextView) convertView
        .findViewById(R.id.child_tv_video_tname);

    TextView tv_videoCountIndex = (TextView) convertView
        .findViewById(R.id.child_tv_video_countindex);

    // The unchecked cast assumes every childData value is a Map from Integer to CourseInfo.
    currentVideo = ((Map<Integer, CourseInfo>) childData.get(groupPosition))
        .get(childPosition);

    // cache image
    String id = currentVideo.getId();
    // For id AB12 the URL is SERVER_URL followed by ab12/AB12_list.png: the folder is lower-case,
    // the file name keeps the original case.
    String filePath = ContentLoader.SERVER_URL + id.toLowerCase() + "/"
        + id + "_list.png";

    // A cached SoftReference may already be cleared; get then returns null and the view is given a
    // null bitmap.
    if (imageCache.containsKey(filePath)) {
      Bitmap bitmap = ((SoftReference<Bitmap>) imageCache.get(filePath)).get();
      iv_image.setImageBitmap(bitmap);
    } else if (!imageCache.containsKey(filePath)) {
      // On a cache miss, ContentLoader.loadBitmap runs here while the row is being bound, and its
      // result is not put into imageCache.
      iv_image.setImageBitmap(ContentLoader.loadBitmap(filePath));
    } else {
      iv_image.setImageBitmap(defaultBitmap);
    }

    tv_video.setText(currentVideo.getName());
    tv_videoTname.setText("主讲老师：" + currentVideo.getTechName());
    tv_videoCountIndex.setText("总课时：" + currentVideo.getCountText());

    return convertView;
  }

  @Override
  public int getChildrenCount(int groupPosition) {
    // Throws NullPointerException if groupPosition is not a key in childData.
    Map map = (Map) childData.get(groupPosition);
    return map.size();
  }

  @Override
  public Object getGroup(int groupPosition) {
    return groupData.get(groupPosition);
  }

  @Override
  public int getGroupCount() {
    return groupData.size();
  }

  @Override
  public long getGroupId(int groupPosition) {
    return groupPosition;
  }

  @Override
  public View getGroupView(int groupPosition, boolean isExpanded,
      View convertView, ViewGroup parent) {
    if (convertView == null) {
      convertView = inflater.inflate(R.layout.groupitem, null);
    }

    TextView textView = (TextView) convertView.findViewById(R.id.group_text);
    // Group values are cast to CharSequence, so groupData must hold text.
    textView.setText((CharSequence) groupData.get(groupPosition));

    ImageView imageView = (ImageView) convertView
        .findViewById(R.id.group_state);

    // The arrow points down for an expanded group and right for a collapsed one.
    if (isExpanded) {
      imageView.setImageResource(R.drawable.list_state_down);
    } else {
      imageView.setImageResource(R.drawable.list_state_right);
    }

    return convertView;
  }

  @Override
  public boolean hasStableIds() {
    // Ids are plain positions, so reporting them as stable assumes the data does not reorder while
    // shown.
    return true;
  }

  @Override
  public boolean isChildSelectable(int groupPosition, int childPosition) {
    return true;
  }
}
