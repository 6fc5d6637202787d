/*
 * Checks the intents that OpenUrl, OpenApp and CopyTextToClipboard produce.
 */
package org.dorvevia;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import org.junit.Test;

public class IntentTest extends GameCase {
	@Test
	public void openUrlStartsAView() throws Exception {
		ni("OpenUrl", "http://example.com/news");
		Intent started = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, started.getAction());
		assertEquals("http://example.com/news", started.getDataString());
	}

	@Test
	public void openAppLaunchesAnInstalledAppElseOpensTheDownload() throws Exception {
		// When the package is not installed, OpenApp answers "0" and opens the download URL, the
		// second part, in a view intent.
		assertEquals("0", ni("OpenApp", "com.other.game###http://example.com/other.apk"));
		assertEquals("http://example.com/other.apk", shadowOf(app).getNextStartedActivity().getDataString());

		install("com.other.game");
		ComponentName main = new ComponentName("com.other.game", "com.other.game.Main");
		// A MAIN/LAUNCHER activity lets the package manager resolve a launch intent for the
		// installed package.
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, filter);
		// Once the app can be launched, the answer is "1" and that activity is started.
		assertEquals("1", ni("OpenApp", "com.other.game###http://example.com/other.apk"));
		assertEquals(main, shadowOf(app).getNextStartedActivity().getComponent());
	}

	@Test
	public void copyTextToClipboard() throws Exception {
		ni("CopyTextToClipboard", "invite code 42");
		ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("invite code 42", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
	}
}
