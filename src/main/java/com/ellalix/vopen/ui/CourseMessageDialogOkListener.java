/*
 * Handles the dialog's confirm button by asking the activity to play the episode at the position
 * fixed when this listener was built.
 */
package com.ellalix.vopen.ui;

import android.content.DialogInterface;

/**
 * 
 * AlertDialog确定按钮监听
 * 
 */
final class CourseMessageDialogOkListener implements DialogInterface.OnClickListener {
	final CourseMessageActivity activity;
	private final int position;

	CourseMessageDialogOkListener(CourseMessageActivity cma, int position) {
		this.activity = cma;
		this.position = position;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.playVideo(this.position);
	}
}
