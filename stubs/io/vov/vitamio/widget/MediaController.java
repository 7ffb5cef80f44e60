/*
 * Stand-in for the Vitamio video player library's MediaController: the playback controls,
 * here an empty view that can be hidden.
 */
package io.vov.vitamio.widget;

import android.content.Context;
import android.widget.FrameLayout;

public class MediaController extends FrameLayout {

	public MediaController(Context context) {
		super(context);
	}

	public void hide() {
		setVisibility(GONE);
	}
}
