package com.ellalix.vopen.adapter;

import java.io.File;

/**
 * 文件夹或文件点击后的回调 接口
 */
public interface OnFileClickListener {
  
  // file 是传过来的文件
  void onFileSelected(File file);
}
