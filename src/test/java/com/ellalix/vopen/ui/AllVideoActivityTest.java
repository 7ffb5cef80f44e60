/*
 * Tests the all-courses screen, which builds an expandable list from the course list cached in the
 * database under id 11 and does not fetch that list itself. Thumbnails are fetched from the stub
 * server onto mounted storage. They reach the activity's bitmapCache only after their group has
 * been expanded.
 */
package com.ellalix.vopen.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellalix.vopen.R;
import com.ellalix.vopen.db.CourseDao;
import com.ellalix.vopen.util.ContentLoader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AllVideoActivityTest {

	@Before
	public void setUp() throws Exception {
		Host.startServer();
		Host.mountStorage();
	}

	private static Bitmap thumbnail(View row) {
		return ((BitmapDrawable) ((ImageView) row.findViewById(R.id.child_iv_video_img)).getDrawable()).getBitmap();
	}

	@Test
	public void listsTheCoursesByTypeFetchesThumbnailsOnExpandAndOpensTheTappedCourse() throws Exception {
		// Caches the sample list as if an earlier fetch had saved it; without this row no adapter
		// is built, as the second test shows.
		new CourseDao(Host.app()).saveCourse(11, "all_list_json", Host.serverFile("sample_open_allvideo.json"));
		AllVideoActivity activity = Robolectric.buildActivity(AllVideoActivity.class).setup().get();
		Host.waitUntil(() -> activity.adapter != null);

		assertEquals(2, activity.adapter.getGroupCount());
		View group = activity.adapter.getGroupView(1, false, null, activity.listView);
		assertEquals("Java课程", ((TextView) group.findViewById(R.id.group_text)).getText().toString());
		// Only group 0 starts expanded, so the rows of group 1 have no thumbnail yet.
		assertTrue(activity.listView.isGroupExpanded(0));
		assertTrue(!activity.listView.isGroupExpanded(1));
		View child = activity.adapter.getChildView(1, 1, false, null, activity.listView);
		assertEquals("桌面游戏开发", ((TextView) child.findViewById(R.id.child_tv_video_name)).getText().toString());
		assertEquals("主讲老师：王芳", ((TextView) child.findViewById(R.id.child_tv_video_tname)).getText().toString());
		assertEquals("总课时：2", ((TextView) child.findViewById(R.id.child_tv_video_countindex)).getText().toString());
		assertNull(thumbnail(child));

		activity.listView.expandGroup(1);
		String thumb = ContentLoader.SERVER_URL + "toc102/TOC102_list.png";
		// Expanding group 1 requests a thumbnail for each of its two courses, and both keys must
		// be cached before the row is built again.
		Host.waitUntil(() -> activity.bitmapCache.containsKey(thumb)
				&& activity.bitmapCache.containsKey(ContentLoader.SERVER_URL + "toc101/TOC101_list.png"));
		child = activity.adapter.getChildView(1, 1, false, null, activity.listView);
		assertNotNull(thumbnail(child));

		// flat positions: group 0, its course, group 1, its two courses
		shadowOf(activity.listView).performItemClick(4);
		// The course at flat position 4 is TOC102, so the tap must store it as the current course
		// and open the course page.
		Host.assertOpensCourse(activity, "TOC102");
	}

	@Test
	public void withoutACacheNoListIsBuilt() {
		AllVideoActivity activity = Robolectric.buildActivity(AllVideoActivity.class).setup().get();
		Host.idle();
		assertNull(activity.adapter);
	}
}
