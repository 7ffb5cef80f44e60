/*
 * Tests VideoPagerActivity, which hosts one child activity per tab through its
 * LocalActivityManager. The tests check that the radio buttons swap which child's window fills
 * tab_content, that the search button only shows a toast, and that the three course lists are
 * fetched in the background and stored in CourseDao. Two further cases cover a failing server,
 * which stores the built-in lists, and an offline start, which fetches nothing. setUp starts the
 * course server and reports a mobile connection before each test.
 */
package com.ellalix.vopen.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;

import com.ellalix.vopen.R;
import com.ellalix.vopen.db.CourseDao;
import com.ellalix.vopen.model.CourseInfo;
import com.ellalix.vopen.util.ContentLoader;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VideoPagerActivityTest {

	@Before
	public void setUp() throws Exception {
		Host.startServer();
		Host.mobile();
	}

	/**
	 * Looks up the child activity by its id and checks that tab_content holds exactly one view,
	 * that child's decor view, so only the selected tab is attached.
	 */
	private static Activity shown(VideoPagerActivity pager, String id) {
		Activity child = pager.getLocalActivityManager().getActivity(id);
		ViewGroup content = (ViewGroup) pager.findViewById(R.id.tab_content);
		assertEquals(1, content.getChildCount());
		assertSame(child.getWindow().getDecorView(), content.getChildAt(0));
		return child;
	}

	@Test
	public void showsTodayThenSwitchesTabsByTheRadioButtonsAndRefreshesTheLists() throws Exception {
		VideoPagerActivity pager = Robolectric.buildActivity(VideoPagerActivity.class).setup().get();
		assertTrue(shown(pager, "contentActivity0") instanceof TodayVideoActivity);
		// The search title pager has 2 pages.
		assertEquals(2, pager.searchTitlePager.getAdapter().getCount());

		pager.allTab.performClick();
		assertTrue(shown(pager, "contentActivity1") instanceof AllVideoActivity);
		pager.favorTab.performClick();
		assertTrue(shown(pager, "contentActivity2") instanceof FavorVideoActivity);
		pager.downloadTab.performClick();
		// The download tab reuses the same activity that getDownloadActivity returns.
		assertSame(pager.getDownloadActivity(), shown(pager, "contentActivity3"));
		pager.todayTab.performClick();
		assertTrue(shown(pager, "contentActivity0") instanceof TodayVideoActivity);

		pager.searchButton.performClick();
		assertEquals("目前视频量少，此功能将在后续版本中开发", ShadowToast.getTextOfLatestToast());

		// The cache is read only after dataLoaded is set. Here the full server files are stored,
		// not the sample_ ones.
		Host.waitUntil(() -> Host.app().dataLoaded);
		CourseDao dao = new CourseDao(pager);
		assertEquals(Host.serverFile("open_allvideo.json"), dao.queryCourse(11, "all_list_json").getContent());
		assertEquals(Host.serverFile("open_todayvideo_list.json"), dao.queryCourse(12, "today_list_json").getContent());
		assertEquals(Host.serverFile("open_todayvideo_image.json"), dao.queryCourse(12, "today_vp_json").getContent());
	}

	@Test
	public void savesTheBuiltInListsWhenTheServerFails() {
		// SERVER_URL is static and shared by every test, so the old value is saved and restored in
		// finally. Port 1 on loopback makes every fetch fail.
		String server = ContentLoader.SERVER_URL;
		ContentLoader.SERVER_URL = "http://127.0.0.1:1/toc/";
		try {
			VideoPagerActivity pager = Robolectric.buildActivity(VideoPagerActivity.class).setup().get();
			Host.waitUntil(() -> Host.app().dataLoaded);
			CourseDao dao = new CourseDao(pager);
			// The built-in all-course list starts with TOC801 then TOC102, and the built-in
			// featured list parses to 5 entries.
			List all = ContentLoader.parseCourseList(dao.queryCourse(11, "all_list_json").getContent());
			assertEquals("TOC801", ((CourseInfo) all.get(0)).getId());
			assertEquals("TOC102", ((CourseInfo) all.get(1)).getId());
			assertEquals(5, ContentLoader.parseCourseList(dao.queryCourse(12, "today_vp_json").getContent()).size());
		} finally {
			ContentLoader.SERVER_URL = server;
		}
	}

	@Test
	public void withoutANetworkNothingIsFetched() throws Exception {
		Host.offline();
		VideoPagerActivity pager = Robolectric.buildActivity(VideoPagerActivity.class).setup().get();
		// The sleep leaves time for a fetch that must not happen. dataLoaded stays false, and
		// table 11 has no all_list_json row.
		Thread.sleep(300);
		Host.waitUntil(() -> true);
		assertEquals(false, Host.app().dataLoaded);
		assertEquals(null, new CourseDao(pager).queryCourse(11, "all_list_json"));
	}
}
