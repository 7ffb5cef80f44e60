/*
 * Handles the delete button of DownloadingAdapter's remove dialog: it removes the captured
 * position from the adapter's items and refreshes the list.
 */
package com.ellalix.vopen.adapter;

import android.content.DialogInterface;

/**
 * 全部下载页面,下载进度条列表对话框事件
 */
 final class RemoveItemListener implements
    DialogInterface.OnClickListener {
  private final int position;

  RemoveItemListener(DownloadingAdapter adapter, int position) {
    this.adapter = adapter;
    this.position = position;
  }

  
  // 删除一项课程
  public void onClick(DialogInterface dialog, int which) {
    // Removes by the index captured when the dialog was built, not by the item itself.
    adapter.items.remove(this.position);
    adapter.notifyDataSetChanged();
  }

  final DownloadingAdapter adapter;
}
