/*
 * Tests downloads from the course page's download mode through DownloadService to the two lists of
 * the downloads screen. Items wait on the application's downloadQueue, and the running flag marks
 * a service at work. The service takes the items in turn from the stub server and writes each into
 * a folder named after its course, inside the app's folder on external storage. setUp mounts
 * storage and sets wifi, because queuing and file listing depend on both.
 */
package com.ellalix.vopen.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Vibrator;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.ellalix.vopen.R;
import com.ellalix.vopen.model.DownloadItem;
import com.ellalix.vopen.service.DownloadBinder;
import com.ellalix.vopen.service.DownloadService;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DownloadsTest {
	/**
	 * Prefix of the stub server's lesson files; a lesson number and ".flv" are appended to it.
	 */
	private static final String LESSON = "http://127.0.0.1:47123/toc/toc801/TOC801_0";

	@Before
	public void setUp() throws Exception {
		Host.startServer();
		Host.mountStorage();
		Host.wifi();
		Host.app().netConnected = true;
	}

	/**
	 * Where the lessons of the first sample course are saved: the app's folder, then the course
	 * name.
	 */
	private static File courseFolder() {
		return new File(Environment.getExternalStorageDirectory(), "示例公开课/IT的下一个十年");
	}

	/**
	 * Reads the file_name text of every row, building each row from the adapter.
	 */
	private static List<String> names(ListView list) {
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			names.add(((TextView) row.findViewById(R.id.file_name)).getText().toString());
		}
		return names;
	}

	@Test
	public void queuedLessonsDownloadIntoTheCourseFolderAndShowInTheDownloadedTab() throws Exception {
		CourseMessageActivity course = CourseMessageActivityTest.open(CourseMessageActivityTest.course(0));
		course.downButton.performClick();
		// Lets any work posted by the mode switch run before the grid is tapped.
		Host.idle();
		shadowOf(course.gridView).performItemClick(0);
		assertEquals("已加入下载列表中，可在下载页面查看", ShadowToast.getTextOfLatestToast());
		// A second tap on the same lesson is refused as a duplicate, so the queue ends with two
		// items, not three.
		shadowOf(course.gridView).performItemClick(0);
		assertEquals("当前视频已加入下载列表中，不可重复添加", ShadowToast.getTextOfLatestToast());
		shadowOf(course.gridView).performItemClick(1);
		assertEquals(2, Host.app().downloadQueue.size());
		Intent start = shadowOf(Host.app()).getNextStartedService();
		assertEquals(DownloadService.class.getName(), start.getComponent().getClassName());
		// Only one service start is recorded for the two lessons; the later item just joins the
		// queue.
		assertNull(shadowOf(Host.app()).getNextStartedService());

		// The recorded intent is handed to a service built by hand, because Robolectric does not
		// run started services by itself.
		Robolectric.buildService(DownloadService.class, start).create().startCommand(0, 1);
		Host.waitUntil(() -> !Host.app().running);
		assertEquals(0, Host.app().downloadQueue.size());
		// Each stub lesson file is 13 bytes, and files are named by lesson number, an underscore
		// and the lesson id.
		assertEquals(13, new File(courseFolder(), "1_TOC801_01.flv").length());
		assertEquals(13, new File(courseFolder(), "2_TOC801_02.flv").length());
		int finished = 0;
		for (Intent sent : shadowOf(Host.app()).getBroadcastIntents()) {
			finished += "com.bob.DOWNLOAD_FINISH".equals(sent.getAction()) ? 1 : 0;
		}
		assertEquals(3, finished);

		DownLoadVideoActivity downloads = Robolectric.buildActivity(DownLoadVideoActivity.class).setup().get();
		ListView downed = (ListView) downloads.findViewById(R.id.tab_item_downloaded_list);
		assertTrue(names(downed).contains("IT的下一个十年"));
		// Tapping the course folder swaps the list for that folder's files. Tapping a file then
		// opens the player with the file's full path as FilePath.
		shadowOf(downed).performItemClick(names(downed).indexOf("IT的下一个十年"));
		List<String> files = names(downed);
		assertEquals(2, files.size());
		shadowOf(downed).performItemClick(files.indexOf("1_TOC801_01.flv"));
		Intent play = shadowOf(downloads).getNextStartedActivity();
		assertEquals(Activity_VideoView.class.getName(), play.getComponent().getClassName());
		assertEquals(new File(courseFolder(), "1_TOC801_01.flv").getPath(), play.getStringExtra("FilePath"));
	}

	@Test
	public void aLessonTheServerRefusesLeavesTheQueueAndTheNextOneDownloads() {
		// The server refuses lesson 9, so that item is dropped without leaving a file, and the
		// service goes on to lesson 2.
		Host.app().downloadQueue.add(new DownloadItem("名师讲座", "TOC801_09", "TOC801", "IT的下一个十年", "2", "9", LESSON + "9.flv"));
		Host.app().downloadQueue.add(new DownloadItem("名师讲座", "TOC801_02", "TOC801", "IT的下一个十年", "2", "2", LESSON + "2.flv"));
		// running is set as a queuing caller would set it, so the test can wait for the service to
		// clear it once the queue is empty.
		Host.app().running = true;
		Robolectric.buildService(DownloadService.class).create().startCommand(0, 1);
		Host.waitUntil(() -> !Host.app().running);
		assertEquals(0, Host.app().downloadQueue.size());
		assertTrue(!new File(courseFolder(), "9_TOC801_09.flv").exists());
		assertEquals(13, new File(courseFolder(), "2_TOC801_02.flv").length());
	}

	@Test
	public void onAMobileNetworkNothingIsQueued() throws Exception {
		// On a mobile network the tap is refused with a toast before anything is queued or any
		// service is started.
		Host.mobile();
		CourseMessageActivity course = CourseMessageActivityTest.open(CourseMessageActivityTest.course(0));
		course.downButton.performClick();
		shadowOf(course.gridView).performItemClick(0);
		assertEquals("您当前不是使用WIFI，下载视频会使用很多的流量，暂不支持，谢谢！", ShadowToast.getTextOfLatestToast());
		assertEquals(0, Host.app().downloadQueue.size());
		assertNull(shadowOf(Host.app()).getNextStartedService());
	}

	@Test
	public void theDownloadingTabShowsProgressAndRemovesWaitingRowsOnly() {
		// The service is bound by hand: its binder is registered for bindService, so the downloads
		// screen receives it and reads progress through it.
		DownloadService service = Robolectric.buildService(DownloadService.class).create().get();
		DownloadBinder binder = (DownloadBinder) service.onBind(null);
		shadowOf(Host.app()).setComponentNameAndServiceForBindService(
				new ComponentName(Host.app(), DownloadService.class), binder);
		Host.app().downloadQueue.add(new DownloadItem("名师讲座", "TOC801_01", "TOC801", "IT的下一个十年", "2", "1", LESSON + "1.flv"));
		Host.app().downloadQueue.add(new DownloadItem("名师讲座", "TOC801_02", "TOC801", "IT的下一个十年", "2", "2", LESSON + "2.flv"));
		// Marks lesson 1 as the one downloading now; the other queued rows count as waiting.
		Host.app().setDownloadPath(LESSON + "1.flv");
		// the app's folder, made once course images are saved
		new File(Environment.getExternalStorageDirectory(), "示例公开课/coursebitmap").mkdirs();
		ActivityController<DownLoadVideoActivity> controller = Robolectric.buildActivity(DownLoadVideoActivity.class).setup();
		DownLoadVideoActivity downloads = controller.get();

		// 10485760 bytes is 10MB and 524288 bytes is 512KB, so the title reads "512KB/10MB", while
		// the progress bar takes the raw byte count.
		binder.setMax(10485760);
		binder.setProgress(524288);
		Host.waitUntil(() -> downloads.titleText != null && "512KB/10MB".equals(downloads.titleText.getText().toString()));
		assertEquals(524288, downloads.progressBar.getProgress());
		// While progress is showing, the tab icon switches to the do_download drawable.
		assertEquals(R.drawable.do_download, shadowOf(downloads.tabIcon.getDrawable()).getCreatedFromResId());

		// Row 0 is the active download, so tapping it opens no dialog.
		shadowOf(downloads.downingList).performItemClick(0);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		// A waiting row vibrates for 50 ms and asks before it is removed. Here the negative button
		// carries out the removal, leaving only lesson 1 in the queue.
		shadowOf(downloads.downingList).performItemClick(1);
		Vibrator vibrator = (Vibrator) downloads.getSystemService(Context.VIBRATOR_SERVICE);
		assertEquals(50, shadowOf(vibrator).getMilliseconds());
		AlertDialog remove = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("要移除这一项么", shadowOf(remove).getTitle().toString());
		remove.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		Host.idle();
		assertEquals(1, Host.app().downloadQueue.size());
		assertEquals(LESSON + "1.flv", ((DownloadItem) Host.app().downloadQueue.get(0)).getUrl());
		// stops the refresh timer
		controller.destroy();
	}

	@Test
	public void theTabOpensEmptyBeforeTheAppsFolderExists() {
		// The app's folder must not exist yet; the downloaded list then opens with an empty
		// adapter.
		assertTrue(!new File(Environment.getExternalStorageDirectory(), "示例公开课").exists());
		DownLoadVideoActivity downloads = Robolectric.buildActivity(DownLoadVideoActivity.class).setup().get();
		ListView downed = (ListView) downloads.findViewById(R.id.tab_item_downloaded_list);
		assertEquals(0, downed.getAdapter().getCount());
	}

	@Test
	public void theDownloadedTabOpensFoldersAndGoesBackButPlaysOnlyVideos() throws Exception {
		// Builds the app's folder with the image folder, an empty course folder and a course
		// folder that holds only a text file.
		File root = new File(Environment.getExternalStorageDirectory(), "示例公开课");
		new File(root, "coursebitmap").mkdirs();
		new File(root, "空课程").mkdirs();
		courseFolder().mkdirs();
		new File(courseFolder(), "notes.txt").createNewFile();
		DownLoadVideoActivity downloads = Robolectric.buildActivity(DownLoadVideoActivity.class).setup().get();
		ListView downed = (ListView) downloads.findViewById(R.id.tab_item_downloaded_list);
		Button back = (Button) downloads.findViewById(R.id.tab_back);
		// The coursebitmap folder is hidden, so the root lists only the two course folders.
		assertEquals(2, names(downed).size());
		assertTrue(!names(downed).contains("coursebitmap"));

		// An empty folder shows a toast and the list stays at the root.
		shadowOf(downed).performItemClick(names(downed).indexOf("空课程"));
		assertEquals("文件夹为空！", ShadowToast.getTextOfLatestToast());
		shadowOf(downed).performItemClick(names(downed).indexOf("IT的下一个十年"));
		assertEquals("[notes.txt]", names(downed).toString());
		assertEquals(View.VISIBLE, back.getVisibility());
		// A file that is not a video is refused with a toast instead of opening the player.
		shadowOf(downed).performItemClick(0);
		assertEquals("该文件不是视频文件", ShadowToast.getTextOfLatestToast());

		// Back from one level down returns to the root and hides itself.
		back.performClick();
		assertEquals(2, names(downed).size());
		assertEquals(View.GONE, back.getVisibility());

		// two folders down, Back goes up one folder at a time
		new File(courseFolder(), "讲义").mkdirs();
		new File(courseFolder(), "讲义/1.txt").createNewFile();
		shadowOf(downed).performItemClick(names(downed).indexOf("IT的下一个十年"));
		shadowOf(downed).performItemClick(names(downed).indexOf("讲义"));
		assertEquals("[1.txt]", names(downed).toString());
		// Back climbs one folder at a time and stays visible until the root is reached.
		back.performClick();
		assertTrue(names(downed).contains("notes.txt"));
		assertEquals(View.VISIBLE, back.getVisibility());
		back.performClick();
		assertEquals(2, names(downed).size());
		assertEquals(View.GONE, back.getVisibility());
	}
}
