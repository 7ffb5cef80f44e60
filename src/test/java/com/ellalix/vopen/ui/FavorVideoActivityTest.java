/*
 * Tests the favourites tab, which lists the courses saved through CourseDao and opens the tapped
 * one on the course page. When no course is saved, the screen replaces its list layout with a
 * single TextView, so the list id is not found at all.
 */
package com.ellalix.vopen.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.ellalix.vopen.R;
import com.ellalix.vopen.db.CourseDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FavorVideoActivityTest {

	@Test
	public void listsTheSavedCoursesAndOpensTheTappedOne() throws Exception {
		// Saves course 2 of the sample list, TOC102, directly, as playing that course would.
		new CourseDao(Host.app()).insertCourseInfo(CourseMessageActivityTest.course(2));
		FavorVideoActivity activity = Robolectric.buildActivity(FavorVideoActivity.class).setup().get();
		ListView list = (ListView) activity.findViewById(R.id.tab_item_favorvideo_list);
		assertEquals(1, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("桌面游戏开发", ((TextView) row.findViewById(R.id.child_tv_video_name)).getText().toString());
		assertEquals("主讲老师：王芳", ((TextView) row.findViewById(R.id.child_tv_video_tname)).getText().toString());
		assertEquals("总课时：2", ((TextView) row.findViewById(R.id.child_tv_video_countindex)).getText().toString());

		shadowOf(list).performItemClick(0);
		Host.assertOpensCourse(activity, "TOC102");
	}

	@Test
	public void withNothingSavedItShowsTheEmptyLayout() {
		FavorVideoActivity activity = Robolectric.buildActivity(FavorVideoActivity.class).setup().get();
		assertNull(activity.findViewById(R.id.tab_item_favorvideo_list));
		// The empty layout is the only child of the content view.
		TextView empty = (TextView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals("还没有收藏的课程，播放课程后自动收藏", empty.getText().toString());
	}
}
