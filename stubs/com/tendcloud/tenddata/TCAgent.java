/*
 * Stand-in for the TalkingData analytics SDK: nothing is sent anywhere; events are only logged.
 */
package com.tendcloud.tenddata;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.Map;

public final class TCAgent {

	private TCAgent() {
	}

	public static void onResume(Activity activity) {
	}

	public static void onPause(Activity activity) {
	}

	public static void onEvent(Context context, String eventId, String label, Map data) {
		Log.i("TCAgent", eventId + "/" + label + " " + data);
	}
}
