/*
 * Drives TodayVideoActivity under Robolectric and checks four things: the rows and featured pages
 * built from course JSON cached in CourseDao, the toast and empty lists when there is no cache,
 * the version notes dialog on the first resume, and the update offer that downloads and installs
 * an APK. setUp starts the course server and mounts external storage before each test, because
 * images and the APK are fetched from the server and written there. start() waits until
 * listAdapter is set, since the lists can be filled after setup() returns.
 */
package com.ellalix.vopen.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellalix.vopen.R;
import com.ellalix.vopen.db.CourseDao;
import com.ellalix.vopen.util.ContentLoader;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TodayVideoActivityTest {

	@Before
	public void setUp() throws Exception {
		Host.startServer();
		Host.mountStorage();
	}

	/**
	 * Both lists are stored in table 12 under today_list_json and today_vp_json, the keys the
	 * activity reads its cache from.
	 */
	private static void cacheTodayLists() throws Exception {
		CourseDao dao = new CourseDao(Host.app());
		dao.saveCourse(12, "today_list_json", Host.serverFile("sample_open_todayvideo_list.json"));
		dao.saveCourse(12, "today_vp_json", Host.serverFile("sample_open_todayvideo_image.json"));
	}

	private static TodayVideoActivity start() {
		TodayVideoActivity activity = Robolectric.buildActivity(TodayVideoActivity.class).setup().get();
		Host.waitUntil(() -> activity.listAdapter != null);
		return activity;
	}

	/**
	 * Returns the resource id the dot's background was inflated from, which tells a selected dot
	 * from an unselected one.
	 */
	private static int dotResource(ImageView dot) {
		return shadowOf(dot.getBackground()).getCreatedFromResId();
	}

	@Test
	public void showsTheCachedRowsAndFeaturedPagesAndOpensTheTappedCourse() throws Exception {
		cacheTodayLists();
		TodayVideoActivity activity = start();

		// The sample list has 2 courses, and row 0 shows the first course's name, teacher and
		// lesson count.
		assertEquals(2, activity.listView.getAdapter().getCount());
		View row = activity.listView.getAdapter().getView(0, null, activity.listView);
		assertEquals("IT的下一个十年", ((TextView) row.findViewById(R.id.child_tv_video_name)).getText().toString());
		assertEquals("主讲：陈明", ((TextView) row.findViewById(R.id.child_tv_video_tname)).getText().toString());
		assertEquals(" 总课时：2", ((TextView) row.findViewById(R.id.child_tv_video_countindex)).getText().toString());
		// The thumbnail URL is SERVER_URL plus the course folder and file name. The test waits
		// until the bitmap is in bitmapCache, then checks that a copy was saved under coursebitmap
		// on external storage.
		String thumb = ContentLoader.SERVER_URL + "toc801/TOC801_list.png";
		Host.waitUntil(() -> Host.app().bitmapCache.containsKey(thumb));
		assertTrue(new File(Environment.getExternalStorageDirectory(), "示例公开课/coursebitmap/TOC801_list.png").isFile());

		assertEquals(7, activity.viewPager.getAdapter().getCount());
		// The pager starts on item 1, not 0, with dot1 selected. Moving to item 3 moves the
		// selection to dot3 and clears dot1.
		assertEquals(1, activity.viewPager.getCurrentItem());
		assertEquals(R.drawable.xuanzhongye, dotResource(activity.dot1));
		activity.viewPager.setCurrentItem(3);
		assertEquals(R.drawable.xuanzhongye, dotResource(activity.dot3));
		assertEquals(R.drawable.weixuanzhongye, dotResource(activity.dot1));
		// Waiting for page 3's image to load before the click below makes sure the featured image
		// is in place.
		Host.waitUntil(() -> Host.app().bitmapCache.containsKey(ContentLoader.SERVER_URL + "toc102/TOC102_today_vp.png"));

		// Clicking the featured image opens the course of the current page, TOC102. Clicking list
		// row 0 opens TOC801.
		activity.rootView.findViewById(R.id.todayvp_course_iv).performClick();
		Host.assertOpensCourse(activity, "TOC102");

		shadowOf(activity.listView).performItemClick(0);
		Host.assertOpensCourse(activity, "TOC801");
	}

	@Test
	public void withoutACacheItToastsAndShowsEmptyLists() {
		TodayVideoActivity activity = start();
		// With nothing cached, the toast asks the user to go online, and both the list adapter and
		// todayVpList are empty.
		assertEquals("没有课程的缓存信息，请连接网络浏览！", ShadowToast.getTextOfLatestToast());
		assertEquals(0, activity.listView.getAdapter().getCount());
		assertEquals(0, activity.todayVpList.size());
	}

	/**
	 * All shown dialogs are searched, not only the latest, because another dialog may have opened
	 * after the notes. Returns null when no dialog has that title.
	 */
	private static AlertDialog versionNotes() {
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			// String.valueOf turns a null title into the text "null" instead of throwing.
			if ("版本说明".equals(String.valueOf(shadowOf((AlertDialog) dialog).getTitle()))) {
				return (AlertDialog) dialog;
			}
		}
		return null;
	}

	@Test
	public void showsTheVersionNotesOnTheFirstResumeOnly() throws Exception {
		Robolectric.buildActivity(TodayVideoActivity.class).setup();
		// The dialog's message must equal the asset file update, read as UTF-8.
		assertEquals(new String(Files.readAllBytes(new File("src/main/assets/update").toPath()), "UTF-8"),
				shadowOf(versionNotes()).getMessage().toString());

		// Clearing the record of shown dialogs makes the second search see only what the second
		// activity shows. The first-resume marker survives across the two activity instances.
		ShadowDialog.reset();
		Robolectric.buildActivity(TodayVideoActivity.class).setup();
		assertNull(versionNotes());
	}

	@Test
	public void aNewerVersionOffersTheUpdateThenDownloadsAndInstallsTheApk() {
		TodayVideoActivity activity = start();
		// The offer appears once the newer version is found, so the test polls the latest dialog's
		// title instead of checking right away.
		Host.waitUntil(() -> "软件更新".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())));
		AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
		// Accepting the offer replaces it with a progress dialog titled with the updating text.
		offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Host.idle();
		assertEquals("正在更新", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());

		// The install intent is started only after the download finishes, so the test waits for
		// it.
		Host.waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
		Intent install = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The APK is saved as download/vopen-2.apk on external storage, handed over by file URI
		// with the package-archive MIME type, and is 22 bytes long.
		File apk = new File(Environment.getExternalStorageDirectory(), "download/vopen-2.apk");
		assertEquals(Uri.fromFile(apk), install.getData());
		assertEquals(22, apk.length());
	}
}
