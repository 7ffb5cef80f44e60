/*
 * Builds the lesson list for playing on the course detail screen, with one TextView per
 * CourseExtra labelled with its video index. Rows are recycled through convertView and only their
 * text is reset, so a row holds no other state tied to its position.
 */
package com.ellalix.vopen.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ellalix.vopen.R;
import com.ellalix.vopen.model.CourseExtra;
import com.ellalix.vopen.ui.CourseMessageActivity;

import java.util.List;

/**
 * 课程详细里的 视频播放列表-适配器
 */
public final class CoursePlayAdapter extends BaseAdapter {

  private LayoutInflater inflater;
  private List items;

  /**
   * The list is kept by reference, so later changes to it reach the list view only after
   * notifyDataSetChanged.
   */
  public CoursePlayAdapter(CourseMessageActivity activity, List items) {
    this.items = items;
    inflater = LayoutInflater.from(activity);
  }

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

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    TextView tv = (TextView) convertView;
    if (null == tv) {
      tv = (TextView) inflater.inflate(R.layout.coursemessage_play_item, null);
    }
    // A CourseExtra whose getVideoIndex() is 3 shows "第 3 课".
    tv.setText("第 " + ((CourseExtra) items.get(position)).getVideoIndex() + " 课");
    return tv;
  }
}
