/*
 * Applies a finished bitmap load to the image view in the adapter's list whose tag equals the
 * loaded URI. TodayVideoAdapter tags each row image with its URL, so a recycled row that now
 * carries another URL is not changed.
 */
package com.ellalix.vopen.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.ellalix.vopen.image.LoadCallback;

final class ImageLoadCallback implements LoadCallback {

  final TodayVideoAdapter adapter;

  ImageLoadCallback(TodayVideoAdapter adapter) {
    this.adapter = adapter;
  }

  @Override
  public void onBitmapLoaded(Bitmap bitmap, String uri) {

    // Get the ImageView with the tag(filePath)
    ImageView img = (ImageView) adapter.listView.findViewWithTag(uri);

    if (img != null) { // 如果该ImageView存在，则设置加载好的图片
      img.setImageBitmap(bitmap);
    }
  }
}
