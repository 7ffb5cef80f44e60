/*
 * Stand-in for the Vitamio video player library's LibsChecker: this host has no native player
 * libraries to unpack, so the check always passes.
 */
package io.vov.vitamio;

import android.app.Activity;

public final class LibsChecker {

	private LibsChecker() {
	}

	public static boolean checkVitamioLibs(Activity activity) {
		return true;
	}
}
