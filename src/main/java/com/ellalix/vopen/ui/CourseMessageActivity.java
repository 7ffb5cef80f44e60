/*
 * Shows one course's details and lesson grid, and lets the user play a lesson or queue it for
 * download. onCreate takes the current course from the shared BobApplication object, builds the
 * table-of-contents and cover URLs from the course id, and starts CourseMessageLoaderThread with
 * the table-of-contents URL. loadCourseData fetches and parses the lesson list and reports to the
 * handler with 1 on success or -1 on failure. The play and download buttons swap the grid between
 * playAdapter and downAdapter, and currentTab follows the swap. Playing saves the course and
 * passes the lesson list and index through the application object to Activity_VideoView. Queuing
 * appends to the application's shared download queue and starts DownloadService when app.running
 * is false.
 */
package com.ellalix.vopen.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.ellalix.vopen.R;
import com.ellalix.vopen.adapter.CourseDownloadAdapter;
import com.ellalix.vopen.adapter.CoursePlayAdapter;
import com.ellalix.vopen.db.CourseDao;
import com.ellalix.vopen.model.CourseExtra;
import com.ellalix.vopen.model.CourseInfo;
import com.ellalix.vopen.model.DownloadItem;
import com.ellalix.vopen.image.BitmapLoader;
import com.ellalix.vopen.service.DownloadService;
import com.ellalix.vopen.util.ContentLoader;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 
 * 类描述：显示课程信息界面
 * 上面可以做的操作有：观看视频、收藏课程、查看简介、下载视频
 * 
 */

public class CourseMessageActivity extends Activity implements OnClickListener {
	/**
	 * Summary popup, created once in onCreate and reused on every tap of the summary icon.
	 */
	private PopupWindow digestPopup;
	private TextView digestText;
	private View digestView;
	
	Handler handler;//处理数据下载的handler
	CoursePlayAdapter playAdapter;//播放列表的适配器
	CourseDownloadAdapter downAdapter;//文件下载列表的适配器
	private LayoutInflater inflater;//动态装载view的
	BobApplication app; //存储需要在各个界面中共享的数据
	BitmapLoader imageLoader;//图片异步读取工具类
	/**
	 * The application's own bitmap map, passed to BitmapLoader so this screen shares one cache
	 * with the rest of the app.
	 */
	private HashMap bitmapCache;
	
	CourseDao courseDao;
	
	Button playButton;//播放按钮
	Button downButton;//下载按钮
	LinearLayout playDownLayout;//显示播放和下载信息栏
	Button backButton;
	GridView gridView;//显示列表的GridView
	
	ImageView thumbView;//课程缩略图大图
	TextView titleView;//课程标题
	TextView teacherView;//授课老师
	TextView messageView;//总课时
	
	ImageView digestIcon;
	ImageView markIcon;
	ImageView downloadIcon;
	
	
	/**
	 * Lessons parsed from the course JSON, read as CourseExtra elements; playVideo also hands this
	 * same list to the player through app.courseList.
	 */
	List videoList;
	List checkedFlags;//与视频列表一一对应的标记
	
	/**
	 * Holds "playbtn" or "downbtn" and starts on the play tab; onClick and updateCurrentTab keep
	 * it matched to the grid's adapter.
	 */
	String currentTab = "playbtn";
	String coverUrl;
	
	/**
	 * Built in onCreate as SERVER_URL + lowercase id + "/" + id + ".json", so id "Math" gives
	 * SERVER_URL + "math/Math.json".
	 */
	private String tocUrl;
	CourseInfo courseInfo;
	/**
	 * The same list object as app.downloadQueue, so an item added here also appears in the
	 * download screen's list.
	 */
	private List downloadList;
	boolean active = true;
	
	void setGridAdapter(BaseAdapter adapter){
		gridView.setAdapter(adapter);
	}
	
	/**
	 * Compares adapters by reference, and any other adapter, or none, leaves currentTab unchanged.
	 */
	void updateCurrentTab(){
		if(gridView.getAdapter() == playAdapter){
			currentTab = "playbtn";
		}else if(gridView.getAdapter() == downAdapter){
			currentTab = "downbtn";
		}
	}
	
	/**
	 * Runs before every playback and stores the course through CourseDao, whose listCourseInfos
	 * feeds the favourites screen; a null course stores nothing.
	 */
	void saveCourse(){
		if(courseInfo != null){
			courseDao.insertCourseInfo(courseInfo);
		}
	}
	
	//非WIFI网络下播放前先提示用户
	void checkNetworkAndPlay(int position){
		// Any networkType other than 1 asks for confirmation before playing. A value of exactly 1
		// plays at once. With no usable network, the handler gets message 0.
		if(app.networkAvailable && app.netConnected){
			if(app.networkType != 1){
				new AlertDialog.Builder(this).setTitle("网络提示")
						.setMessage("您当前使用的是2G/3G网络，播放课程会使用比较多的流量，是否确认继续观看，或者您可以切换到WIFI模式？")
						.setPositiveButton("确定", new CourseMessageDialogOkListener(this, position))
						.setNegativeButton("取消", new CourseMessageDialogCancelListener(this)).create().show();
			}else{
				playVideo(position);
			}
		}else{
			handler.sendEmptyMessage(0);
		}
	}
	
	/**
	 * On a null download, videoList and checkedFlags keep their old values and -1 is sent.
	 * Otherwise both lists are rebuilt before message 1, with one false flag for each lesson.
	 */
	void loadCourseData(String url){
		String json = ContentLoader.downloadString(url);
		if(json != null){
			videoList = ContentLoader.parseVideoList(json);
			checkedFlags = new ArrayList();
			for(int index = 0; index < videoList.size(); index++){
				checkedFlags.add(Boolean.valueOf(false));
			}
			handler.sendEmptyMessage(1);
		}else{
			handler.sendEmptyMessage(-1);
		}
	}
	
	/**
	 * Scans the whole queue and matches on getKey with equals, so an empty queue always gives
	 * false.
	 */
	private boolean isInDownloadList(DownloadItem item){
		for(DownloadItem di : (List<DownloadItem>)downloadList){
			if(di.getKey().equals(item.getKey())){
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Only the course name travels in the intent. The lesson list and index go through application
	 * fields, and paused is set before the player starts.
	 */
	final void playVideo(int position){
		saveCourse();
		Intent intent = new Intent();
		app.courseList = videoList;
		app.courseIndex = position;
		app.paused = true;
		intent.putExtra("CourseName", courseInfo.getName());
		intent.setClass(this, Activity_VideoView.class);
		startActivity(intent);
	}
	
	void initViews(){
		backButton = (Button)findViewById(R.id.course_back);
		thumbView = (ImageView)findViewById(R.id.cmsg_iv);
		titleView = (TextView)findViewById(R.id.cmsg_title);
		teacherView = (TextView)findViewById(R.id.cmsg_t_name);
		messageView = (TextView)findViewById(R.id.cmsg_message);
		playDownLayout = (LinearLayout)findViewById(R.id.layout_play_down);
		playButton = (Button)findViewById(R.id.btn_course_play);
		downButton = (Button)findViewById(R.id.btn_course_down);
		// Each button gets its own params object so the two left margins can differ.
		LinearLayout.LayoutParams playParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		LinearLayout.LayoutParams downParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		float width = getResources().getDisplayMetrics().widthPixels;
		int playMargin;
		int downMargin;
		//按屏幕宽度缩放按钮的左边距
		if(width >= 720.0F){
			// For a 720 px screen, 720/480 = 1.5, plus 0.5 = 2.0, so the margins are 60 and 20 px.
			playMargin = (int)((width / 480.0F + 0.5F) * 30.0F);
			downMargin = (int)((width / 480.0F + 0.5F) * 10.0F);
		}else{
			// For a 480 px screen the factor is 1.5, so the margins are 30 and 7 px (7.5
			// truncated).
			playMargin = (int)((width / 480.0F + 0.5F) * 20.0F);
			downMargin = (int)((width / 480.0F + 0.5F) * 5.0F);
		}
		playParams.setMargins(playMargin, 0, 0, 0);
		downParams.setMargins(downMargin, 0, 0, 0);
		playButton.setLayoutParams(playParams);
		downButton.setLayoutParams(downParams);
		digestIcon = (ImageView)findViewById(R.id.cmsg_digest);
		markIcon = (ImageView)findViewById(R.id.cmsg_mymark);
		downloadIcon = (ImageView)findViewById(R.id.cmsg_v_download);
		backButton.setOnClickListener(this);
		playButton.setOnClickListener(this);
		downButton.setOnClickListener(this);
		digestIcon.setOnClickListener(this);
		markIcon.setOnClickListener(this);
		downloadIcon.setOnClickListener(this);
	}
	
	/**
	 * A null result from loadBitmap shows the bundled thumb placeholder instead of the cover.
	 */
	void showCourseInfo(){
		Bitmap bitmap = imageLoader.loadBitmap(coverUrl, new CourseMessageImageListener(this));
		if(bitmap == null){
			thumbView.setImageResource(R.drawable.thumb);
		}else{
			thumbView.setImageBitmap(bitmap);
		}
		titleView.setText(courseInfo.getName());
		teacherView.setText(courseInfo.getTechName());
		messageView.setText("总课时:" + courseInfo.getCountText());
	}
	
	public final void addToDownloadList(int position){
		// Downloads are refused outright unless networkType is 1.
		if(app.networkType != 1){
			Toast.makeText(this, "您当前不是使用WIFI，下载视频会使用很多的流量，暂不支持，谢谢！", Toast.LENGTH_LONG).show();
			return;
		}
		// findViewWithTag matches with equals, so the cell's tag must equal the boxed position.
		// The cell is highlighted before the duplicate check, so a repeated tap also leaves it
		// highlighted.
		TextView v = (TextView)gridView.findViewWithTag(position);
		v.setBackgroundResource(R.drawable.download_active_yes);
		
		// The lesson number is position + 1, so position 3 gives "4".
		DownloadItem item = new DownloadItem(courseInfo.getType()
				, ((CourseExtra)videoList.get(position)).getId()
				, courseInfo.getId()
				, courseInfo.getName()
				, courseInfo.getCountText()
				, String.valueOf(position + 1)
				, ((CourseExtra)videoList.get(position)).getVideoUrl());
		if(isInDownloadList(item)){
			Toast.makeText(this, "当前视频已加入下载列表中，不可重复添加", Toast.LENGTH_SHORT).show();
		}else{
			downloadList.add(item);
			Map map=new HashMap();
			// Analytics value is courseId + "_" + videoId, so course "C1" with video "7" gives
			// "C1_7".
			map.put("DOWN", item.getCourseId()+"_"+item.getVideoId());
			TCAgent.onEvent(this, "课程信息", "CLASS_MSG", map);
			Toast.makeText(this, "已加入下载列表中，可在下载页面查看", Toast.LENGTH_SHORT).show();
			// The flag is set before startService, so later additions only join the queue and
			// don't start the service again.
			if(!app.running){
				app.running = true;
				Intent intent = new Intent();
				intent.setClass(this, DownloadService.class);
				startService(intent);
			}
		}
	}
	
	/**
	 * The summary case reuses the popup and views built in onCreate, creating them only if they
	 * are missing. The favourites icon only shows a hint. The download icon finishes this screen,
	 * switches the pager activity to tab 3 and refreshes the download screen's tabs.
	 */
	@Override
	public void onClick(View v){
		switch(v.getId()){
			case R.id.course_back:
				finish();
				break;
			case R.id.btn_course_play:
				playDownLayout.setBackgroundResource(R.drawable.bofangkuang);
				currentTab = "playbtn";
				setGridAdapter(playAdapter);
				break;
			case R.id.btn_course_down:
				playDownLayout.setBackgroundResource(R.drawable.xiazaikuang);
				currentTab = "downbtn";
				setGridAdapter(downAdapter);
				break;
			case R.id.cmsg_digest:
				if(digestPopup.isShowing()){
					digestPopup.dismiss();
				}else{
					if(digestView == null){
						digestView = inflater.inflate(R.layout.course_digest, null);
					}
					if(digestText == null){
						digestText = (TextView)digestView.findViewById(R.id.tv_course_digest);
					}
					digestText.setText(courseInfo.getMessage());
					if(digestPopup == null){
						digestPopup = new PopupWindow(digestView, LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
					}
					// A focusable popup with a non-null background closes on an outside touch or
					// the Back key.
					digestPopup.setFocusable(true);
					digestPopup.setBackgroundDrawable(new BitmapDrawable());
					// Anchored to the bottom-left of the window that holds the icon, raised 150
					// px.
					digestPopup.showAtLocation(digestIcon, Gravity.BOTTOM|Gravity.LEFT, 0, 150);
				}
				break;
			case R.id.cmsg_mymark:
				Toast.makeText(this, "点击播放课程,自动添加到收藏", Toast.LENGTH_SHORT).show();
				break;
			case R.id.cmsg_v_download:
				finish();
				// finish() only schedules closing, so the rest of this case still runs.
				app.getPagerActivity().selectTab(3);
				DownLoadVideoActivity downloads = (DownLoadVideoActivity)app.getPagerActivity().getDownloadActivity();
				downloads.refreshTabs();
				break;
		}
	}

	@Override
	protected void onCreate(Bundle state){
		super.onCreate(state);
		this.setContentView(R.layout.coursemessage_loading);
		courseDao = new CourseDao(this);
		app = (BobApplication)this.getApplication();
		bitmapCache = app.bitmapCache;
		app.registerActivity(this);
		handler = new CourseMessageHandler(this);
		downloadList = app.downloadQueue;
		imageLoader = new BitmapLoader(bitmapCache);
		inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		digestView = inflater.inflate(R.layout.course_digest, null);
		digestText = (TextView)digestView.findViewById(R.id.tv_course_digest);
		digestPopup = new PopupWindow(digestView, LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		courseInfo = app.getCurrentCourse();
		if(courseInfo == null){
			this.finish();
		}else{
			String courseId = courseInfo.getId();
			// The cover uses the same folder, so id "Math" gives SERVER_URL +
			// "math/Math_list.png".
			tocUrl = ContentLoader.SERVER_URL + courseId.toLowerCase() + "/" + courseId + ".json";
			coverUrl = ContentLoader.SERVER_URL + courseId.toLowerCase() + "/" + courseId + "_list.png";
		}
		Thread thread = new CourseMessageLoaderThread(this, this.tocUrl);
		thread.start();
	}
}
