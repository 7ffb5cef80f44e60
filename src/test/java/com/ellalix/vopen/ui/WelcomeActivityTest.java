/*
 * Runs WelcomeActivity as the launcher activity and waits until it finishes. The tests then check
 * what the splash left behind: the three sample lists cached in CourseDao, the netConnected flag,
 * and a single start of VideoPagerActivity. Three network states are covered: the default
 * connection, offline, and Wi-Fi, where loading is followed by the full animation.
 */
package com.ellalix.vopen.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.ellalix.vopen.db.CourseDao;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

	@Before
	public void setUp() throws Exception {
		Host.startServer();
	}

	/**
	 * The MAIN/LAUNCHER intent matches how the system starts the splash. isFinishing turns true
	 * only once the splash has handed over to the main screen.
	 */
	private WelcomeActivity runSplash() {
		WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class,
				new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
		Host.waitUntil(activity::isFinishing);
		return activity;
	}

	@Test
	public void loadsTheThreeListsIntoTheCacheThenOpensTheMainScreen() throws Exception {
		WelcomeActivity activity = runSplash();
		CourseDao dao = new CourseDao(activity);
		// The splash stores the sample_ files, while VideoPagerActivity's background load stores
		// the full files under the same keys.
		assertEquals(Host.serverFile("sample_open_allvideo.json"),
				dao.queryCourse(11, "all_list_json").getContent());
		assertEquals(Host.serverFile("sample_open_todayvideo_list.json"),
				dao.queryCourse(12, "today_list_json").getContent());
		assertEquals(Host.serverFile("sample_open_todayvideo_image.json"),
				dao.queryCourse(12, "today_vp_json").getContent());
		// the cache's third table holds one course's lesson list
		dao.saveCourse(13, "TOC801", Host.serverFile("toc801/TOC801.json"));
		// Reading the row back right after saving shows that table 13 stores lesson lists keyed by
		// course id.
		assertEquals(Host.serverFile("toc801/TOC801.json"), dao.queryCourse(13, "TOC801").getContent());
		// The splash sets netConnected to true after seeing a connection and to false when
		// offline.
		assertEquals(true, Host.app().netConnected);
		assertEquals(VideoPagerActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void offlineOnlyPlaysTheAnimationThenOpensTheMainScreen() {
		Host.offline();
		WelcomeActivity activity = runSplash();
		// Offline, nothing is written to the cache, but the main screen still opens after the
		// animation.
		assertNull(new CourseDao(activity).queryCourse(11, "all_list_json"));
		assertEquals(false, Host.app().netConnected);
		assertEquals(VideoPagerActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void onWifiAQuickLoadIsFollowedByTheAnimationAndOpensTheMainScreenOnce() throws Exception {
		Host.wifi();
		long start = System.currentTimeMillis();
		WelcomeActivity activity = runSplash();
		// the 26 animation steps take about 3.1 s after the load
		assertEquals(true, System.currentTimeMillis() - start > 2500);
		// time for a second jump signal, which must not come
		Thread.sleep(300);
		// Whatever was queued during the sleep runs here, so a late second start would be recorded
		// before the checks.
		Host.idle();
		assertEquals(Host.serverFile("sample_open_allvideo.json"),
				new CourseDao(activity).queryCourse(11, "all_list_json").getContent());
		assertEquals(VideoPagerActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		// After the one start of VideoPagerActivity has been taken, no second start is queued.
		assertNull(shadowOf(activity).getNextStartedActivity());
	}
}
