/*
 * Verifies the application's network fields after each connectivity change that Host fakes. Each
 * Host call also broadcasts the change and idles, so the receiver has already run when the asserts
 * read the fields.
 */
package com.ellalix.vopen.receiver;

import static org.junit.Assert.assertEquals;

import com.ellalix.vopen.ui.BobApplication;
import com.ellalix.vopen.ui.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NetStateReceiverTest {

	@Test
	public void connectivityBroadcastsSetTheApplicationFlags() {
		BobApplication app = Host.app();
		Host.wifi();
		assertEquals(true, app.networkActive);
		assertEquals(true, app.networkAvailable);
		// Wifi is recorded as type 1, while a mobile network is recorded as -1, not as the
		// platform's own mobile constant.
		assertEquals(1, app.networkType);

		Host.mobile();
		assertEquals(-1, app.networkType);

		Host.offline();
		assertEquals(false, app.networkActive);
	}
}
