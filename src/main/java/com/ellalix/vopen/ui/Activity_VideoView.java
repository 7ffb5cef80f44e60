/*
 * Full-screen player that plays either a single local file passed as FilePath or, when CourseName
 * is given, the application's course list starting at its saved index. Swipe gestures change
 * volume or brightness and show a small popup, which hideHandler dismisses a second after the
 * finger lifts. The playback position is saved on pause and restored on the next resume. Each
 * opened course is reported to the analytics agent.
 */
package com.ellalix.vopen.ui;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ellalix.vopen.R;
import com.ellalix.vopen.model.CourseExtra;
import com.tendcloud.tenddata.TCAgent;

import io.vov.vitamio.LibsChecker;
import io.vov.vitamio.widget.MediaController;
import io.vov.vitamio.widget.VideoView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 播放界面
 * 
 * 
 */
public class Activity_VideoView extends Activity {
	// 是否从网络上拿到的视频标识
	boolean fromCourse = false;
	// 手势识别
	private GestureDetector gestureDetector;
	// 音量/亮度调节显示的图标
	private ImageView stateIcon;
	// 音量/亮度调节显示的进度条
	private ProgressBar progressBar;
	// 播放器
	VideoView videoView;
	// MediaController底部的播放控制区
	private MediaController mediaController;
	// 屏幕宽度
	int screenWidth;
	// 屏幕高度
	int screenHeight;
	// 亮度调节显示布局
	PopupWindow popup;
	// 设置用户播放位置的变量
	private SharedPreferences prefs;
	// 全局变量
	private BobApplication app;
	/**
	 * Copied from the application in onCreate. courseIndex picks both the start video and the id
	 * added to courseName.
	 */
	List courseList;
	int courseIndex;
	private String courseName;
	// 延迟任务:用于隐藏弹出的亮度调节窗口,传递消息1秒后隐藏控制区
	private Handler hideHandler = new DialogDismissHandler(this);
	List pathList;
	String currentPath;
	View loadView;
	TextView loadText;

	/**
	 * 初始化播放器
	 */
	final void initPlayer() {
		videoView = (VideoView) findViewById(R.id.surface_view);
		// 设置缓冲控听器
		videoView.setBufferViewListener(new BufferViewController(this,
				Activity_VideoView.this, videoView));
		// The player gets the whole path list and the current index, and it plays the next entry
		// on its own.
		videoView.setPath(pathList);
		videoView.setVideoPosition(courseIndex);
		videoView.setVideoPath(currentPath);
		videoView.setVideoQuality(16);
		videoView.requestFocus();
		videoView.setBufferSize(1024);
		videoView.setOnPreparedListener(new OnPreparedHideListener(this));
		videoView.setOnCompletionListener(new OnCompletionNextListener(this));

		videoView.setMediaController(mediaController);
	}

	/**
	 * 手势调节音量
	 */
	public final void adjustVolume(float value) {
		AudioManager audioManager = (AudioManager) this
				.getSystemService(Context.AUDIO_SERVICE);
		// Example: at volume 7 a gesture value of 2.6 is truncated to 2 and gives 9, and nothing
		// here limits the result to the stream's range.
		int volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		volume += (int) value;
		audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
		progressBar.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
		stateIcon.setImageResource(R.drawable.ic_volume_high);
		progressBar.setProgress(volume);
		popup.showAtLocation((View) this.findViewById(R.id.media_view), Gravity.CENTER,0, 0);
		mediaController.hide();
	}

	/**
	 * 手势调节亮度
	 */
	public final void adjustBrightness(float value) {
		WindowManager.LayoutParams params = this.getWindow().getAttributes();
		// One unit of value is 1/255 of full brightness. The window default is -1 (no override),
		// so the first gesture snaps to the 0.2 floor.
		params.screenBrightness = params.screenBrightness + value / 255f;
		if (params.screenBrightness > 1) {
			params.screenBrightness = 1;
		} else if (params.screenBrightness < 0.2) {
			params.screenBrightness = 0.2f;
		}
		this.getWindow().setAttributes(params);
		// 204 is (1 - 0.2) * 255, the bar range over the allowed brightness. For example 0.6 shows
		// as (0.6 - 0.2) * 255 = 102.
		progressBar.setMax(204);
		stateIcon.setImageResource(R.drawable.ic_brightness);
		progressBar.setProgress((int) ((params.screenBrightness - 0.2) * 255));
		// 显示窗体显示亮度值
		popup.showAtLocation((View) this.findViewById(R.id.media_view), Gravity.CENTER,0, 0);
		mediaController.hide();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		if (videoView != null) {
			// The video layout is applied again after rotation, since the screen size has changed.
			videoView.setVideoLayout(1, 0);
		}
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 监测设备库文件是否安装完成
		if (!LibsChecker.checkVitamioLibs(this)) {
			// 没有安装完时，直接return 并不会执行setContentView
			return;
		}
		setContentView(R.layout.videoview);
		mediaController = new MediaController(this);

		loadView = findViewById(R.id.load_view);
		loadText = (TextView) findViewById(R.id.load_textView);

		app = (BobApplication) this.getApplication();
		courseName = getIntent().getStringExtra("CourseName");
		
		// Local file mode: the analytics name comes from the last two path segments, for example
		// ".../Math/L1.mp4" gives "Math_L1.mp4".
		if (null == courseName) {
			currentPath = getIntent().getStringExtra("FilePath");
			String[] path = currentPath.split("/");
			courseName = path[path.length - 2] + "_" + path[path.length - 1];
		} else {
			// 接收课程信息集合
			courseList = app.courseList;
			// 接收最后一次播放课程的ID
			courseIndex = app.courseIndex;
			if (null != courseList) {
				// 创建一个课程播放路径集合
				if (pathList == null) {
					pathList = new ArrayList();
				}

				// 把课程信息集合中的课程播放路径取出来，添加到播放路径集合中
				for (int i = 0; i < courseList.size(); i++) {
					CourseExtra courseExtra = (CourseExtra) courseList.get(i);
					// Each lesson's video URL is its play path, so pathList keeps courseList order.
					pathList.add(courseExtra.getVideoUrl());
				}
			} else {
				// A new process has no course list, so there is nothing to play and the player closes.
				finish();
				return;
			}
			fromCourse = true;
			// courseIndex must be a valid position in courseList, because pathList was built in
			// the same order.
			currentPath = (String) pathList.get(courseIndex);
			courseName += "_"
					+ ((CourseExtra) courseList.get(courseIndex)).getId();
		}

		initPlayer();

		// 获取屏幕宽高
		screenWidth = this.getWindowManager().getDefaultDisplay().getWidth();
		screenHeight = this.getWindowManager().getDefaultDisplay().getHeight();
		popup = new PopupWindow(this);
		// 设置窗口大小
		popup.setHeight(screenHeight / 3);
		popup.setWidth(screenWidth / 3);
		// 背景透明
		popup.setBackgroundDrawable(null);
		View view = getLayoutInflater().inflate(R.layout.view_toast_progress,
				null);
		popup.setContentView(view);
		stateIcon = (ImageView) view.findViewById(R.id.progress_state);
		progressBar = (ProgressBar) view.findViewById(R.id.control_progress);

		// 统计播放的课程名称
		Map<String, String> mapData = new HashMap<String, String>();
		mapData.put("CLASS", courseName);
		TCAgent.onEvent(this, "课程信息", "CLASS_MSG", mapData);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (videoView != null) {
			// 停止播放
			videoView.stopPlayback();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		videoView.pause();
		// 用SharedPreferences来保存视频的播放位置，其实也可以用onSaveInstanceState
		prefs = this.getSharedPreferences("VideoPosition", Context.MODE_PRIVATE);
		long position = videoView.getCurrentPosition();
		prefs.edit().putLong("VideoPosition", position).commit();

	}

	@Override
	protected void onResume() {
		// 手势
		gestureDetector = new GestureDetector(new VideoGestureListener(this));
		super.onResume();

		// prefs is set only in onPause, so the first resume does no seek, and later resumes seek
		// to where this screen last paused.
		if (prefs != null) {
			long position = prefs.getLong("VideoPosition", 0);
			if (videoView != null) {
				videoView.start();
				videoView.seekTo(position);
			}
		}
	}

	/**
	 * 手势接受方法，触屏事件传入
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean result = gestureDetector.onTouchEvent(event);
		// 如果是抬起动作并且手势有效并且正在显示，就将隐藏的消息发送到Handler，1秒后窗口消失
		if (event.getAction() == MotionEvent.ACTION_UP && result) {
			if (popup.isShowing()) {
				// 删除消息队列中所有消隐窗口的消息
				hideHandler.removeMessages(272);
				// 重新传递消息
				hideHandler
						.sendEmptyMessageDelayed(272, 1000);
			}
		}
		return result;
	}

	@Override
	public boolean onTrackballEvent(MotionEvent event) {
		// Trackball motion goes through the same gesture detector, so it can also change volume or
		// brightness.
		return gestureDetector.onTouchEvent(event);
	}

}
