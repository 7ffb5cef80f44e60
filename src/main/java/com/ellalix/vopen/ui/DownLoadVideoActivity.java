/*
 * Download manager screen with two lists: in-progress items from the shared app.downloadQueue
 * through DownloadingAdapter, and finished local files through LocalFileAdapter. Tapping a tab
 * swaps the state icon and which list is visible. onCreate registers a receiver for
 * "com.bob.DOWNLOAD_FINISH", whose extras update the counts and refresh the in-progress list, and
 * binds to DownloadService through the application context. startRefreshTimer runs
 * DownLoadProgressTimerTask every 500 ms, and onDestroy cancels that timer and unregisters the
 * receiver.
 */
package com.ellalix.vopen.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ellalix.vopen.R;
import com.ellalix.vopen.adapter.DownloadingAdapter;
import com.ellalix.vopen.adapter.LocalFileAdapter;
import com.ellalix.vopen.service.DownloadBinder;
import com.ellalix.vopen.service.DownloadService;

import java.util.List;
import java.util.Timer;

public class DownLoadVideoActivity extends Activity implements OnClickListener {
	BobApplication app;
	ProgressBar progressBar;
	int totalCount;//待下载文件数量
	int downloadedCount;//已经下载了的文件数量
	ImageView tabIcon;
	DownloadingAdapter downingAdapter;//正在下载文件列表的适配器
	private ListView downedList;
	ListView downingList;
	private Button backButton;
	TextView titleText;
	private ImageView stateIcon;
	private ImageView downingTab;
	private ImageView downedTab;
	/**
	 * Stays null until startRefreshTimer runs, which is why onDestroy checks it.
	 */
	Timer refreshTimer;
	DownloadBinder downloadController;
	ServiceConnection connection = new DownLoadServiceConnection(this);
	Handler handler = new DownLoadProgressHandler(this);//处理下载的handler
	
	private LocalFileAdapter downedAdapter;
	
	private DownBroadcastReceiver receiver;
	private List downloadItems;
	
	//每500毫秒刷新一次下载进度
	void startRefreshTimer(){
		refreshTimer = new Timer();
		refreshTimer.schedule(new DownLoadProgressTimerTask(this), 0L, 500L);
	}
	
	/**
	 * Leaves the in-progress list shown, the finished list hidden and the back button gone, the
	 * same result as tapping the in-progress tab.
	 */
	public final void refreshTabs(){
		stateIcon.setImageResource(R.drawable.yixiazaikuo);
		downedList.setVisibility(View.VISIBLE);
		downingList.setVisibility(View.GONE);
		stateIcon.setImageResource(R.drawable.zhengxiazaikuo);
		downedList.setVisibility(View.GONE);
		downingList.setVisibility(View.VISIBLE);
		backButton.setVisibility(View.GONE);
	}
	
	/**
	 * Unlike course playback, the local file path travels as the "FilePath" intent extra.
	 */
	public final void playLocalFile(String filePath){
		Intent intent = new Intent();
		intent.putExtra("FilePath", filePath);
		intent.setClass(this, Activity_VideoView.class);
		startActivity(intent);
	}
	
	@Override
	public void onClick(View v){
		switch(v.getId()){
			case R.id.tab_down_title_downing:
				stateIcon.setImageResource(R.drawable.zhengxiazaikuo);
				downedList.setVisibility(View.GONE);
				downingList.setVisibility(View.VISIBLE);
				backButton.setVisibility(View.GONE);
				break;
			case R.id.tab_down_title_downed:
				stateIcon.setImageResource(R.drawable.yixiazaikuo);
				downedList.setVisibility(View.VISIBLE);
				downingList.setVisibility(View.GONE);
				
				// The back button appears only while the file adapter is browsing below its top
				// level.
				if(downedAdapter.isInSubFolder()){
					backButton.setVisibility(View.VISIBLE);
				}else{
					backButton.setVisibility(View.GONE);
				}
				break;
		}
	}
	
	@Override
	protected void onCreate(Bundle state) {
		super.onCreate(state);
		setContentView(R.layout.tab_item_layout_download);
		app = (BobApplication)this.getApplication();
		downloadItems = app.downloadQueue;
		app.registerActivity(this);
		downingTab = (ImageView)findViewById(R.id.tab_down_title_downing);
		downedTab = (ImageView)findViewById(R.id.tab_down_title_downed);
		stateIcon = (ImageView)findViewById(R.id.tab_down_title_downstate);
		stateIcon.setImageResource(R.drawable.zhengxiazaikuo);
		downingTab.setOnClickListener(this);
		downedTab.setOnClickListener(this);
		downingList = (ListView)findViewById(R.id.tab_item_download_list);
		downingAdapter = new DownloadingAdapter(this, downloadItems);
		downingList.setAdapter(downingAdapter);
		downingAdapter.bindListView(downingList); //设置需要获取当前更新进度的ListView
		downingAdapter.setApp(app);
		downingAdapter.notifyDataSetChanged();
		
		downedList = (ListView)findViewById(R.id.tab_item_downloaded_list);
		
		backButton = (Button)findViewById(R.id.tab_back);
		// Hidden at first; LocalFileAdapter gets the button so it can control it.
		backButton.setVisibility(View.GONE);
		downedAdapter = new LocalFileAdapter(this, downedList);
		downedAdapter.setBackButton(backButton);
		downedList.setAdapter(downedAdapter);
		downedAdapter.setOnFileClickListener(new DownLoadFinishListener(this));
		
		receiver = new DownBroadcastReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.bob.DOWNLOAD_FINISH");
		this.registerReceiver(receiver, filter);
		
		// Binding through the application context ties the binding to the app, not this screen,
		// and BIND_AUTO_CREATE creates the service if it isn't running.
		this.getApplicationContext().bindService(new Intent(this, DownloadService.class), connection, Context.BIND_AUTO_CREATE);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(refreshTimer != null){
			refreshTimer.cancel();
		}
		if(receiver != null){
			this.unregisterReceiver(receiver);
		}
	}
	
	/**
	 * Static class holding the activity explicitly, so it can write the activity's counters and
	 * refresh its adapter.
	 */
	public static class DownBroadcastReceiver extends BroadcastReceiver {
		final DownLoadVideoActivity activity;
		public DownBroadcastReceiver(DownLoadVideoActivity activity){
			this.activity = activity;
		}
		@Override
		public void onReceive(Context context, Intent intent) {
			Bundle receiverBundle = intent.getExtras();
			// Without "df", the counts come from "cl" and "vl", and getInt gives 0 for a missing
			// key. With "df", the counts stay as they were but the list is still refreshed.
			if(!receiverBundle.containsKey("df")){
				activity.downloadedCount = receiverBundle.getInt("cl");
				activity.totalCount = receiverBundle.getInt("vl");
			}
			if(activity.downingAdapter != null){
				activity.downingAdapter.notifyDataSetChanged();
				activity.downingAdapter.notifyDataSetInvalidated();
			}
		}
	}
}
