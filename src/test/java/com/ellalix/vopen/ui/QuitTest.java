/*
 * Checks what happens when the user presses Back on VideoPagerActivity and confirms the quit
 * question: the app exits with status 0, the activity finishes and no CONNECTIVITY_ACTION receiver
 * stays registered. pressBackAndConfirm holds the shared steps, and each test only sets up the
 * state that picks the question. When the running flag is set, a different question appears and
 * quitting also stops DownloadService.
 */
package com.ellalix.vopen.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.KeyEvent;

import com.ellalix.vopen.service.DownloadService;

import java.security.Permission;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class QuitTest {

	/** Presses Back, checks the question and confirms it; exitApp's System.exit is caught. */
	private static void pressBackAndConfirm(VideoPagerActivity pager, String question) {
		assertTrue(pager.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(question, shadowOf(dialog).getTitle().toString());
		// The current manager is saved here and put back in finally, so exit is blocked only for
		// this click.
		SecurityManager previous = System.getSecurityManager();
		// Overriding checkPermission to allow everything keeps this manager from denying other
		// calls, including the setSecurityManager call in finally. Only exit is refused.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				// The status goes into the message so the catch can check that the app exited with
				// 0 and not with an error code.
				throw new SecurityException("exit " + status);
			}
		});
		try {
			dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			Host.idle();
			// Reaching fail means the click never reached System.exit.
			fail("the app did not exit");
		} catch (SecurityException e) {
			assertEquals("exit 0", e.getMessage());
		} finally {
			System.setSecurityManager(previous);
		}
		// These checks run after the exit, so they show the activity was finished and the
		// connectivity receiver unregistered before System.exit was called.
		assertTrue(pager.isFinishing());
		assertEquals(0, shadowOf(Host.app()).getReceiversForIntent(
				new Intent(ConnectivityManager.CONNECTIVITY_ACTION)).size());
	}

	@Test
	public void backAsksAndQuittingExits() {
		VideoPagerActivity pager = Robolectric.buildActivity(VideoPagerActivity.class).setup().get();
		pressBackAndConfirm(pager, "是否确认退出公开课");
		// With no download running, quitting must not stop any service.
		assertEquals(null, shadowOf(Host.app()).getNextStoppedService());
	}

	@Test
	public void quittingWhileDownloadingAlsoStopsTheService() {
		VideoPagerActivity pager = Robolectric.buildActivity(VideoPagerActivity.class).setup().get();
		// Setting the flag before Back is what selects the longer download warning as the
		// question.
		Host.app().running = true;
		pressBackAndConfirm(pager, "当前正在下载视频中，视频下载不支持断点下载，是否确认退出公开课");
		// Quitting clears the flag and stops DownloadService by its class name.
		assertEquals(false, Host.app().running);
		assertEquals(DownloadService.class.getName(),
				shadowOf(Host.app()).getNextStoppedService().getComponent().getClassName());
	}
}
