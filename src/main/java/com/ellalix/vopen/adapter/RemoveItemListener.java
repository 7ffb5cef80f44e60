package com.ellalix.vopen.adapter;

import android.content.DialogInterface;

/**
 * 全部下载页面,下载进度条列表对话框事件
 */
 final class RemoveItemListener implements
    android.content.DialogInterface.OnClickListener {
  /**
   * The index of the clicked row, captured when the dialog is built.
   */
  private final int position;

  RemoveItemListener(DownloadingAdapter adapter, int i) {
    this.adapter = adapter;
    position = i;
  }

  
  // 删除一项课程
  public void onClick(DialogInterface dialoginterface, int i) {
    // The int argument selects List.remove(int index), so the entry is removed by position, not by
    // value.
    adapter.items.remove(this.position);
    adapter.notifyDataSetChanged();
  }

  final DownloadingAdapter adapter;
}
