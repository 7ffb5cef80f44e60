/*
 * Caches the icon and name views of one local file row; LocalFileAdapter stores it as the row's
 * tag and reuses it when the row is recycled.
 */
package com.ellalix.vopen.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 文件列表项的视图缓存
 */
 final class FileViewHolder {

  ImageView icon; // 文件图标
  TextView name; // 文件名字

  FileViewHolder() {

  }
}
