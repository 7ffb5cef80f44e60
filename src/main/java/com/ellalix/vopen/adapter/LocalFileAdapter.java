/*
 * Browses the course folder on external storage. The constructor lists the folder's top-level
 * entries and creates the folder if it is absent. Tapping an item opens a non-empty folder or
 * passes an flv file to the OnFileClickListener; the back button climbs out. files is the one list
 * all of this shares, and every navigation clears and refills it and then calls
 * notifyDataSetChanged. backButton visibility and inSubFolder track whether the listing is below
 * the root, and setBackButton and setOnFileClickListener must be called before the back button or
 * a file tap is used.
 */
package com.ellalix.vopen.adapter;

import android.content.Context;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ellalix.vopen.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 本地文件列表，点击动作交给它自己搞定</br> 所有关于文件夹显示，文件图标显示，都由它搞定，文件点击后的返回事件，也同时传出去
 */
public final class LocalFileAdapter extends BaseAdapter implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	private Button backButton;
	private Context context;

	private List files;
	/**
	 * Set to true when a folder is entered, and cleared only when the back button returns to the
	 * root listing.
	 */
	private boolean inSubFolder;

	/**
	 * Stays null when external storage is not mounted; files then stays empty.
	 */
	private File rootDir;
	private OnFileClickListener listener;

	public LocalFileAdapter(Context context, ListView listView ) {

		this.context = context;

		listView.setOnItemClickListener(this); // 项目点击事件

		files = new ArrayList();

		// Without mounted storage nothing is listed and rootDir is left unset.
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			// 加载外部存储课程目录上的所有文件和文件夹
			String path = Environment.getExternalStorageDirectory()
					+ "/示例公开课/";

			rootDir = new File(path);
			if (!rootDir.exists()) {
				rootDir.mkdirs();
			}
			// If listFiles returns null because the folder cannot be read, Arrays.asList throws
			// NullPointerException.
			files.addAll(Arrays.asList(rootDir.listFiles()));
		}
	}

	/**
	 * 设置返回按钮
	 */
	public void setBackButton(Button backButton) {
		backButton.setOnClickListener(this); // 返回按钮
		this.backButton = backButton;
		// Hidden at first because the first listing is the root.
		backButton.setVisibility(View.GONE);
	}

	/**
	 * 设置文件点击后的事件
	 */
	public void setOnFileClickListener(OnFileClickListener listener) {
		this.listener = listener;
	}

	// 是否在子文件夹里面
	public boolean isInSubFolder() {
		return inSubFolder;
	}

	@Override
	public int getCount() {

		// Removes entries named coursebitmap from the shared list itself, not just from the count,
		// so that folder never appears as a row.
		for (int i = 0; i < files.size(); i++) {
			if (((File) files.get(i)).getName().equals("coursebitmap")) {
				files.remove(i);
			}
		}
		return files.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position rather than the File; the File is read from files only inside this
		// class.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		FileViewHolder holder = null;

		// A new row gets a FileViewHolder stored as its tag, and a recycled row reuses it, so
		// findViewById runs once per row view.
		if (convertView == null) {
			holder = new FileViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.view_downloadeditem, null);

			holder.icon = (ImageView) convertView
					.findViewById(R.id.file_icon);
			holder.name = (TextView) convertView
					.findViewById(R.id.file_name);

		    // 1.避免重复创建View
		    // 2.提高程序策略
			convertView.setTag(holder);

		} else {
			// 取出holder
			holder = (FileViewHolder) convertView.getTag();
		}

		File file = (File) files.get(position);

		// Folders get the folder icon; files whose names end in flv get the video icon and all
		// others the default icon.
		if (file.isDirectory()) {
			holder.icon.setImageResource(R.drawable.ic_type_folder);
		} else {
			if (file.getName().endsWith("flv")) {
				holder.icon.setImageResource(R.drawable.ic_type_flv);
			} else {
				holder.icon.setImageResource(R.drawable.ic_type_default);
			}
		}
		holder.name.setText(file.getName());

		return convertView;
	}

	@Override
	public void onClick(View v) {

		// Goes back to rootDir when the first entry's grandparent is named like rootDir. For example,
		// in rootDir/Java/a.flv the grandparent is rootDir. Deeper down it goes up one folder. This
		// needs files to be non-empty.
		File grandparent = ((File) files.get(0)).getParentFile().getParentFile();
		if (grandparent.getName().equals(rootDir.getName())) {

			files.clear();
			files.addAll(Arrays.asList(rootDir.listFiles()));
			// If the root lists nothing, notifyDataSetChanged is skipped and the back button and
			// inSubFolder keep their values.
			if (files.size() != 0) {
				notifyDataSetChanged();
				backButton.setVisibility(View.GONE);
				inSubFolder = false;
			}
		} else {
			files.clear();
			// Lists the grandparent of the first entry, which is the parent of the folder being
			// shown; the back button and inSubFolder stay set.
			files.addAll(Arrays.asList(grandparent.listFiles()));
			notifyDataSetChanged();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		File file = (File) files.get(position);

		// 点击了文件夹
		if (file.isDirectory()) {
			// An empty folder is not entered: a toast says so and the current listing stays.
			if (file.listFiles().length != 0) {
				files.clear();
				files.addAll(Arrays.asList(file.listFiles()));
				notifyDataSetChanged();
				backButton.setVisibility(View.VISIBLE);
				inSubFolder = true;
			} else {
				Toast.makeText(context, "文件夹为空！", Toast.LENGTH_SHORT).show();
			}
		} else {
			// 点击了文件
			if (file.getName().endsWith("flv")) {
				// Only names ending in flv reach the listener, so setOnFileClickListener must have
				// been called or this throws NullPointerException.
				listener.onFileSelected(file);
			} else {
				Toast.makeText(context, "该文件不是视频文件", Toast.LENGTH_SHORT).show();
			}
		}

	}
}
