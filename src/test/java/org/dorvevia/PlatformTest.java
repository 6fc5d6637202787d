/*
 * Checks the Platform* NativeInvoke calls on the "Android" platform.
 */
package org.dorvevia;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class PlatformTest extends GameCase {
	@Test
	public void androidPlatformAnswersAndTakesEveryCall() throws Exception {
		// The Android platform reports login state "2" and an empty user ID.
		assertEquals("2", ni("PlatformGetLoginState", ""));
		assertEquals("", ni("PlatformGetUserID", ""));
		for (String method : new String[] { "PlatformSetAppIdAndKey", "PlatformSetIsDebugMode", "PlatformUpdateVersion",
				"PlatformLogin", "PlatformFeedback", "PlatformAccountManagement", "PlatformEnterAppBBS",
				"PlatformEnterForeground", "PlatformQuitGame", "PlatformSetLoginStateToTrue" }) {
			// Each call takes "id###key"; the test passes as long as none of them throws.
			ni(method, "id###key");
		}
		ni("PlatformBuyGood", "s1###p1###o1###600###1###5");
		BSNativeInterface.onActivityResult(1, 0, null);
	}

	@Test
	public void otherPlatformsAndShortParamsGiveEmpty() throws Exception {
		// Any platform other than "Android" answers "".
		assertEquals("", BSNativeInterface.NativeInvoke("PlatformGetLoginState", "", "iOS"));
		assertEquals("", ni("PlatformSetAppIdAndKey", "only-id"));
		// Five parts are too few for PlatformBuyGood, which is given six above.
		assertEquals("", ni("PlatformBuyGood", "s1###p1###o1###600###1"));
	}
}
