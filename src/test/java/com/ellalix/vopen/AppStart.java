/*
 * Drives a full start-up under Robolectric and prints the main screen instead of asserting on it.
 * The splash is left to finish on its own, and the intent it started is reused to build the main
 * activity, so that activity gets the same extras. Today's list sits in an embedded tab activity,
 * so it is looked up through the LocalActivityManager. It is read only after the list has an
 * adapter and the application reports that its data is loaded.
 */
package com.ellalix.vopen;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ellalix.vopen.ui.Host;
import com.ellalix.vopen.ui.VideoPagerActivity;
import com.ellalix.vopen.ui.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app on its host, Robolectric, against the stub course server: the launcher's intent
 * opens the splash, which loads the course lists and moves on to the main screen; then prints what
 * that screen shows. Run with: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Test
	public void start() throws Exception {
		// setup() runs the splash through create and resume at once, so the server and mounted
		// storage have to be ready before it is built.
		Host.startServer();
		Host.mountStorage();
		WelcomeActivity splash = Robolectric.buildActivity(WelcomeActivity.class,
				new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
		// waitUntil keeps idling the main looper so the splash's callbacks run, and it fails the
		// run after twenty seconds if the splash never finishes.
		Host.waitUntil(splash::isFinishing);
		// getNextStartedActivity takes the intent that the splash recorded when it moved on.
		Intent next = shadowOf(splash).getNextStartedActivity();
		System.out.println("Splash done, server answered: " + Host.app().netConnected + ", opens "
				+ next.getComponent().getShortClassName());

		VideoPagerActivity main = Robolectric.buildActivity(VideoPagerActivity.class, next).setup().get();
		// Each tab is an embedded activity, and the one registered as contentActivity0 holds
		// today's list, so that activity's decor view is searched rather than main's own views.
		View today = main.getLocalActivityManager().getActivity("contentActivity0").getWindow().getDecorView();
		ListView rows = (ListView) today.findViewById(R.id.tab_item_todayvideo_list);
		// Waiting on both the adapter and the dataLoaded flag makes sure the rows read below are
		// the loaded ones.
		Host.waitUntil(() -> rows.getAdapter() != null && Host.app().dataLoaded);

		RadioGroup tabs = (RadioGroup) main.findViewById(R.id.tab_radiogroup);
		StringBuilder screen = new StringBuilder("Main screen, tabs:");
		for (int i = 0; i < tabs.getChildCount(); i++) {
			RadioButton tab = (RadioButton) tabs.getChildAt(i);
			// The checked tab is printed in square brackets so the selected one stands out in the
			// output.
			screen.append(tab.isChecked() ? " [" + tab.getText() + "]" : " " + tab.getText());
		}
		screen.append("\nToday's courses:");
		for (int i = 0; i < rows.getAdapter().getCount(); i++) {
			// Each row is built straight from the adapter with no recycled view, so rows the
			// ListView has not laid out can still be read.
			View row = rows.getAdapter().getView(i, null, rows);
			screen.append("\n  ").append(text(row, R.id.child_tv_video_name)).append(" | ")
					.append(text(row, R.id.child_tv_video_tname)).append(" |")
					.append(text(row, R.id.child_tv_video_countindex));
		}
		screen.append("\nDialogs:");
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			// The shown list can hold dialogs that are no longer on screen, hence the isShowing
			// check; the cast assumes each one is an AlertDialog.
			if (dialog.isShowing()) {
				screen.append(" \"").append(shadowOf((AlertDialog) dialog).getTitle()).append('"');
			}
		}
		System.out.println(screen);
	}

	/**
	 * Returns the text of the row's TextView with that id; an id missing from the row throws a
	 * NullPointerException.
	 */
	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}
}
