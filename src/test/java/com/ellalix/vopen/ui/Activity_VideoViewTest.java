/*
 * Tests the video player for course playback, a local file, touch gestures and pause/resume.
 * Course playback is set up the way the course page hands it over: the parsed lesson list and the
 * start index are put on the application, and only the course name goes in the intent. A local
 * file is passed alone in the FilePath extra. Calling completePlayback on the player's video view
 * ends the current lesson.
 */
package com.ellalix.vopen.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.ellalix.vopen.model.CourseExtra;
import com.ellalix.vopen.util.ContentLoader;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class Activity_VideoViewTest {

	/**
	 * Set by playCourse and read by url, so url is only valid after playCourse has run.
	 */
	private static List lessons;

	/** Starts the player as the course page does. */
	private static ActivityController<Activity_VideoView> playCourse(int index) throws Exception {
		lessons = ContentLoader.parseVideoList(Host.serverFile("toc801/TOC801.json"));
		Host.app().courseList = lessons;
		Host.app().courseIndex = index;
		ActivityController<Activity_VideoView> controller = Robolectric.buildActivity(Activity_VideoView.class,
				new Intent().putExtra("CourseName", "IT的下一个十年")).setup();
		// Idles the main looper so that work the player posted during setup has run before callers
		// assert.
		Host.idle();
		return controller;
	}

	private static String url(int index) {
		return ((CourseExtra) lessons.get(index)).getVideoUrl();
	}

	@Test
	public void playsTheLessonsInTurnAndClosesAfterTheLast() throws Exception {
		Activity_VideoView player = playCourse(0).get();
		assertEquals(url(0), player.currentPath);
		assertTrue(player.videoView.isPlaying());
		assertEquals(View.GONE, player.loadView.getVisibility());
		// The first log under the TCAgent tag records the course name joined to the first lesson's
		// id.
		assertEquals("课程信息/CLASS_MSG {CLASS=IT的下一个十年_TOC801_01}", ShadowLog.getLogsForTag("TCAgent").get(0).msg);

		// Ending lesson 0 switches currentPath to lesson 1 at once and shows the loading view; the
		// new lesson starts playing only after the looper runs.
		player.videoView.completePlayback();
		assertEquals("正在切换下一节课程....", player.loadText.getText().toString());
		assertEquals(View.VISIBLE, player.loadView.getVisibility());
		assertEquals(url(1), player.currentPath);
		Host.idle();
		assertEquals(View.GONE, player.loadView.getVisibility());
		assertTrue(player.videoView.isPlaying());

		// Lesson 1 is the last one in the list, so ending it closes the player instead of going
		// on.
		player.videoView.completePlayback();
		assertTrue(player.isFinishing());
	}

	@Test
	public void aLocalFilePlaysAloneAndClosesWhenDone() {
		String file = "/sdcard/示例公开课/IT的下一个十年/01_TOC801_01.flv";
		Activity_VideoView player = Robolectric.buildActivity(Activity_VideoView.class,
				new Intent().putExtra("FilePath", file)).setup().get();
		Host.idle();
		assertEquals(file, player.currentPath);
		assertTrue(player.videoView.isPlaying());
		player.videoView.completePlayback();
		assertTrue(player.isFinishing());
	}

	@Test
	public void aCourseLessonWithoutTheCourseListClosesThePlayer() {
		// Only create() is run here, because the player is expected to notice the missing lesson
		// list and finish during create.
		Host.app().courseList = null;
		Activity_VideoView player = Robolectric.buildActivity(Activity_VideoView.class,
				new Intent().putExtra("CourseName", "IT的下一个十年")).create().get();
		assertTrue(player.isFinishing());
	}

	/**
	 * Sends an upward drag of 300 pixels, from y 600 to 300, in two move steps at a fixed x; the x
	 * decides which side of the screen the gesture acts on.
	 */
	private static void drag(Activity_VideoView player, float x) {
		long down = SystemClock.uptimeMillis();
		player.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, 600, 0));
		player.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_MOVE, x, 450, 0));
		player.dispatchTouchEvent(MotionEvent.obtain(down, down + 100, MotionEvent.ACTION_MOVE, x, 300, 0));
		player.dispatchTouchEvent(MotionEvent.obtain(down, down + 150, MotionEvent.ACTION_UP, x, 300, 0));
	}

	@Test
	public void draggingUpOnTheLeftRaisesBrightnessAndOnTheRightTheVolume() throws Exception {
		Activity_VideoView player = playCourse(0).get();
		// An x of 10 is on the left side. The resulting brightness is checked only against a
		// range, not an exact value.
		drag(player, 10);
		float brightness = player.getWindow().getAttributes().screenBrightness;
		assertTrue(brightness > 0.2f && brightness < 0.3f);
		assertTrue(player.popup.isShowing());
		// The popup hides itself on a timer, so the looper clock is moved on by 1.1 seconds to run
		// that hide.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
		assertTrue(!player.popup.isShowing());

		AudioManager audio = (AudioManager) player.getSystemService(Context.AUDIO_SERVICE);
		int volume = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
		// Ten pixels from the right edge, the same 300-pixel drag has to raise the music stream by
		// exactly two steps.
		drag(player, player.screenWidth - 10);
		assertEquals(volume + 2, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
	}

	@Test
	public void pausingKeepsThePositionForTheResume() throws Exception {
		ActivityController<Activity_VideoView> controller = playCourse(1);
		Activity_VideoView player = controller.get();
		assertEquals(url(1), player.currentPath);
		// This position must be the one written to the VideoPosition preferences when the player
		// pauses.
		player.videoView.seekTo(5000);
		controller.pause();
		assertTrue(!player.videoView.isPlaying());
		assertEquals(5000, player.getSharedPreferences("VideoPosition", Context.MODE_PRIVATE).getLong("VideoPosition", 0));
		// Rewinding to 0 before resume shows that the resumed position comes from the saved value,
		// not from the view's own state.
		player.videoView.seekTo(0);
		controller.resume();
		assertTrue(player.videoView.isPlaying());
		assertEquals(5000, player.videoView.getCurrentPosition());
	}
}
