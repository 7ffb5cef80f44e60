package com.ellalix.vopen.adapter;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

 /**
  * Groups the four views of one download progress row with the DownloadingAdapter that built it;
  * DownloadingAdapter.getView fills the view fields right after construction.
  */
 final class DowningViewHolder {
  ProgressBar progressBar;
  TextView name;
  TextView progressText;
  ImageView icon;

  DowningViewHolder(DownloadingAdapter adapter) {
    this.adapter = adapter;
  }

  final DownloadingAdapter adapter;
}
