/*
 * Handles the later button of the update prompt: it only closes the prompt and leaves the manager
 * untouched.
 */
package com.ellalix.vopen.update;

import android.content.DialogInterface;

final class LaterClickListener implements DialogInterface.OnClickListener {
	final UpdateManager updater;
	LaterClickListener(UpdateManager manager) {
		updater = manager;
	}
		@Override
		public final void onClick(DialogInterface dialog, int which) {
      dialog.dismiss();
		}
	}
