/*
 * Tests the course page, which reads its course from the application and loads the lesson list
 * from the stub server in the background. For that reason open waits for gridView before
 * returning. A single grid switches between a play adapter and a download adapter. A lesson tap
 * starts the player at once on wifi but asks first on a mobile network. The downloads and
 * favourites tests use course and open too.
 */
package com.ellalix.vopen.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ellalix.vopen.R;
import com.ellalix.vopen.db.CourseDao;
import com.ellalix.vopen.model.CourseExtra;
import com.ellalix.vopen.model.CourseInfo;
import com.ellalix.vopen.util.ContentLoader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CourseMessageActivityTest {

	@Before
	public void setUp() throws Exception {
		Host.startServer();
		Host.wifi();
		// the splash reached the server
		Host.app().netConnected = true;
	}

	/**
	 * Parses the sample list on every call, so each call returns a new CourseInfo that a test may
	 * change without affecting others.
	 */
	static CourseInfo course(int index) throws Exception {
		return (CourseInfo) ContentLoader.parseCourseList(Host.serverFile("sample_open_allvideo.json")).get(index);
	}

	/**
	 * The course has to be set on the application before setup(), because the page reads it during
	 * start-up.
	 */
	static CourseMessageActivity open(CourseInfo course) {
		Host.app().setCurrentCourse(course);
		CourseMessageActivity activity = Robolectric.buildActivity(CourseMessageActivity.class).setup().get();
		Host.waitUntil(() -> activity.gridView != null);
		return activity;
	}

	private static String text(View view) {
		return ((TextView) view).getText().toString();
	}

	@Test
	public void showsTheCourseAndItsLessonsInPlayAndDownloadModeWithDigestAndMark() throws Exception {
		CourseMessageActivity activity = open(course(0));
		assertEquals("IT的下一个十年", text(activity.titleView));
		assertEquals("陈明", text(activity.teacherView));
		assertEquals("总课时:2", text(activity.messageView));
		assertEquals(2, activity.gridView.getAdapter().getCount());
		// Lesson cells are numbered from 1 while grid positions start at 0, so position 1 reads as
		// lesson 2.
		assertEquals("第 2 课", text(activity.gridView.getAdapter().getView(1, null, activity.gridView)));
		assertEquals("TOC801_02", ((CourseExtra) activity.videoList.get(1)).getId());
		// The course picture is cached in the application's bitmapCache, not in the activity's.
		Host.waitUntil(() -> Host.app().bitmapCache.containsKey(ContentLoader.SERVER_URL + "toc801/TOC801_list.png"));

		// Each mode button swaps the grid's adapter, and both modes reuse the same two adapter
		// instances.
		activity.downButton.performClick();
		assertSame(activity.downAdapter, activity.gridView.getAdapter());
		activity.playButton.performClick();
		assertSame(activity.playAdapter, activity.gridView.getAdapter());

		activity.digestIcon.performClick();
		// The latest popup window is the digest that was just shown, and a second click on the
		// same icon dismisses it.
		PopupWindow digest = shadowOf(Host.app()).getLatestPopupWindow();
		assertTrue(digest.isShowing());
		assertEquals(course(0).getMessage(), text(digest.getContentView().findViewById(R.id.tv_course_digest)));
		activity.digestIcon.performClick();
		assertTrue(!digest.isShowing());

		activity.markIcon.performClick();
		assertEquals("点击播放课程,自动添加到收藏", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void theDownloadIconOpensTheDownloadsTab() throws Exception {
		// Built first so that a main screen exists whose tab the course page can switch to
		// downloads.
		VideoPagerActivity pager = Robolectric.buildActivity(VideoPagerActivity.class).setup().get();
		CourseMessageActivity activity = open(course(0));
		activity.downloadIcon.performClick();
		assertTrue(activity.isFinishing());
		assertTrue(pager.downloadTab.isChecked());
		DownLoadVideoActivity downloads = (DownLoadVideoActivity) pager.getDownloadActivity();
		// The tab content holds the downloads activity's own decor view, and that activity shows
		// its downloading list.
		assertSame(downloads.getWindow().getDecorView(),
				((android.view.ViewGroup) pager.findViewById(R.id.tab_content)).getChildAt(0));
		assertEquals(View.VISIBLE, downloads.downingList.getVisibility());
	}

	private static String shownText(CourseMessageActivity activity) {
		// The failure and offline layouts replace the content with a single TextView, so null
		// means the normal layout is showing.
		View root = ((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		return root instanceof TextView ? text(root) : null;
	}

	@Test
	public void withoutANetworkOrALessonListItShowsTheMatchingLayout() throws Exception {
		CourseInfo missing = course(0);
		// A course id with no lesson list on the server makes loading fail.
		missing.setId("TOC999");
		Host.app().setCurrentCourse(missing);
		CourseMessageActivity failed = Robolectric.buildActivity(CourseMessageActivity.class).setup().get();
		Host.waitUntil(() -> "课程信息加载失败，请稍后再试".equals(shownText(failed)));

		// started offline: the splash reached no server
		Host.offline();
		// Both the active network and netConnected are turned off before the second page is built.
		Host.app().netConnected = false;
		Host.app().setCurrentCourse(course(0));
		CourseMessageActivity offline = Robolectric.buildActivity(CourseMessageActivity.class).setup().get();
		Host.waitUntil(() -> "网络不可用，请检查网络连接".equals(shownText(offline)));
	}

	@Test
	public void playingOnWifiOpensThePlayerAndSavesTheCourseToFavourites() throws Exception {
		CourseMessageActivity activity = open(course(0));
		// On wifi, tapping grid position 1 starts the player with no dialog. The application then
		// holds the page's own lesson list and index 1 for the player to read.
		shadowOf(activity.gridView).performItemClick(1);
		Intent play = shadowOf(activity).getNextStartedActivity();
		assertEquals(Activity_VideoView.class.getName(), play.getComponent().getClassName());
		assertEquals("IT的下一个十年", play.getStringExtra("CourseName"));
		assertSame(activity.videoList, Host.app().courseList);
		assertEquals(1, Host.app().courseIndex);
		// Playing also saves the course to the table that listCourseInfos reads.
		assertEquals("TOC801", ((CourseInfo) new CourseDao(activity).listCourseInfos().get(0)).getId());
	}

	@Test
	public void onAMobileNetworkPlayingAsksFirst() throws Exception {
		Host.mobile();
		CourseMessageActivity activity = open(course(0));
		shadowOf(activity.gridView).performItemClick(0);
		// On a mobile network the first tap only shows a dialog. Its negative button must start
		// nothing, and a second tap confirmed with the positive button starts the player at index
		// 0.
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("网络提示", shadowOf(ask).getTitle().toString());
		ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		Host.idle();
		assertNull(shadowOf(activity).getNextStartedActivity());

		shadowOf(activity.gridView).performItemClick(0);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Host.idle();
		assertEquals(Activity_VideoView.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertEquals(0, Host.app().courseIndex);
	}
}
