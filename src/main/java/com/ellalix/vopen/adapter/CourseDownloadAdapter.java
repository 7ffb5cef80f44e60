/*
 * Builds the lesson cells for downloading on the course detail screen. Each cell is one TextView
 * labelled with its lesson's video index. Its background shows whether that lesson's entry in
 * downloadStates is true. items and downloadStates are read at the same position, so both lists
 * must be the same length and in the same order.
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
 * 课程详细里的 视频下载列表-适配器
 */
public final class CourseDownloadAdapter extends BaseAdapter {
  private LayoutInflater inflater;
  private List items;
  /**
   * Holds one Boolean per position, parallel to items; any other element type fails the cast in
   * getView.
   */
  private List downloadStates;

  public CourseDownloadAdapter(CourseMessageActivity activity, List items,
      List downloadStates) {
    this.items = items;
    inflater = LayoutInflater.from(activity);
    this.downloadStates = downloadStates;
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
      tv = (TextView) inflater.inflate(R.layout.coursemessage_down_item, null);
    }

    // Unboxing throws NullPointerException if the element at this position is null.
    boolean isDownloading = (Boolean) downloadStates.get(position);

    if (isDownloading) {
      tv.setBackgroundResource(R.drawable.download_active_yes);
    } else {
      tv.setBackgroundResource(R.drawable.course_item_downbtn_no);
    }
    tv.setText("第 " + ((CourseExtra) items.get(position)).getVideoIndex() + " 课");
    // Tags the cell with its position as an Integer, so code holding only the view can map it back
    // to items.
    tv.setTag(Integer.valueOf(position));
    return tv;
  }
}
