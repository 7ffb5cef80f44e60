/*
 * Gives tests one place to reach the application, start the stub course server from a folder in
 * the project, fake network changes and storage, and run the main looper. Each network helper sets
 * the active network on the shadow ConnectivityManager, broadcasts the change and idles. The app's
 * receiver has therefore updated its fields by the time the caller goes on. waitUntil covers work
 * done on other threads, which idle alone does not finish.
 */
package com.ellalix.vopen.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;

import courseserver.CourseServer;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/** What the tests and the start need of the host: the stub server, network, storage, waiting. */
public final class Host {
	/**
	 * A relative path, so it is resolved against the working directory the tests run in.
	 */
	public static final File SERVER_ROOT = new File("stubs/courseserver");

	private Host() {
	}

	public static BobApplication app() {
		return (BobApplication) RuntimeEnvironment.getApplication();
	}

	/** A click on a course stores it for the course page and opens that page. */
	public static void assertOpensCourse(Activity from, String courseId) {
		assertEquals(courseId, app().getCurrentCourse().getId());
		assertEquals(CourseMessageActivity.class.getName(),
				shadowOf(from).getNextStartedActivity().getComponent().getClassName());
	}

	public static void startServer() throws IOException {
		CourseServer.start(SERVER_ROOT);
	}

	/**
	 * Reads a file under the server's toc folder as UTF-8 text; for example, "toc801/TOC801.json"
	 * reads toc/toc801/TOC801.json.
	 */
	public static String serverFile(String path) throws IOException {
		return new String(Files.readAllBytes(new File(SERVER_ROOT, "toc/" + path).toPath()),
				StandardCharsets.UTF_8);
	}

	/** Sets the active network and broadcasts the change, as the system does. */
	private static void setNetwork(NetworkInfo info) {
		ConnectivityManager cm = (ConnectivityManager) app()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(info);
		// Without the broadcast and the idle, the receiver would not run and the application's
		// network fields would keep their old values.
		app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		idle();
	}

	public static void mobile() {
		setNetwork(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
	}

	public static void wifi() {
		setNetwork(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
	}

	public static void offline() {
		// A null active network means no connection at all.
		setNetwork(null);
	}

	public static void mountStorage() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	/**
	 * Runs only the tasks already due on the main looper; it does not wait for other threads.
	 */
	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper until the condition holds, while worker threads go on. */
	public static void waitUntil(BooleanSupplier condition) {
		// Polls every 20 ms for up to 20 seconds. It idles before each check so that main-thread
		// results of background work are delivered, and it fails the test if the time runs out.
		long end = System.currentTimeMillis() + 20000;
		while (System.currentTimeMillis() < end) {
			idle();
			if (condition.getAsBoolean()) {
				return;
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				// Restores the interrupt flag and keeps polling until the deadline.
				Thread.currentThread().interrupt();
			}
		}
		fail("timed out waiting");
	}
}
