/*
 * Handles the dialog's cancel button by taking no action of its own; it holds the
 * CourseMessageActivity it was built with.
 */
package com.ellalix.vopen.ui;

import android.content.DialogInterface;

/**
 * 
 * AlertDialog取消按钮监听
 * 
 */
final class CourseMessageDialogCancelListener implements DialogInterface.OnClickListener {
	final CourseMessageActivity activity;

	CourseMessageDialogCancelListener(CourseMessageActivity cma) {
		this.activity = cma;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
	}
}
