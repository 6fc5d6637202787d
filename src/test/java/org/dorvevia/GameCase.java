package org.dorvevia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;

import java.lang.reflect.Field;
import java.util.List;

import nativegame.NativeGame;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** Android launches the game; the test then plays the native game's part. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameCase {
	protected Application app;
	protected ActivityController<BSBaseActivity> game;
	protected BSBaseActivity activity;

	@Before
	public void launch() throws Exception {
		// This runs before each test, and again when a test relaunches the game after destroying
		// it.
		app = RuntimeEnvironment.getApplication();
		// Native calls recorded by earlier tests, or by the previous launch, are dropped.
		NativeGame.CALLS.clear();
		newProcess();
		game = Robolectric.buildActivity(BSBaseActivity.class).setup();
		activity = game.get();
	}

	/** Forgets what a process keeps in memory, as a relaunch in a new process would. */
	private static void newProcess() throws Exception {
		// Static fields outlive a relaunch in one JVM, so settings and platform_need are reset by
		// reflection to what a new process starts with.
		Field settings = BSNativeInterface.class.getDeclaredField("settings");
		settings.setAccessible(true);
		settings.set(null, null);
		Field platform = BSNativeInterface.class.getDeclaredField("platform_need");
		platform.setAccessible(true);
		platform.set(null, "");
	}

	protected String ni(String method, String param) throws Exception {
		// Every call is made as from the Android platform, and queued work runs before the answer
		// is checked.
		String result = BSNativeInterface.NativeInvoke(method, param, "Android");
		idle();
		return result;
	}

	/** Lets the UI and GL threads' work run, and threads the code started finish theirs. */
	protected static void idle() throws Exception {
		shadowOf(Looper.getMainLooper()).idle();
		// The sleep lets other threads finish and post to the main looper, and the second idle
		// runs what they posted.
		Thread.sleep(50);
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected void install(String packageName) {
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		shadowOf(app.getPackageManager()).installPackage(info);
	}

	/** Launches the activity of this app that was started last, as Android would. */
	protected void launchStarted() throws Exception {
		// A started activity must exist, or this fails with a null pointer.
		Intent started = shadowOf(app).getNextStartedActivity();
		Robolectric.buildActivity(Class.forName(started.getComponent().getClassName()).asSubclass(android.app.Activity.class), started).setup();
		idle();
	}

	protected static String logs(String tag) {
		StringBuilder sb = new StringBuilder();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			// Each message ends with a newline, so two messages read "a\nb\n".
			sb.append(item.msg).append('\n');
		}
		return sb.toString();
	}

	protected static List<String> calls() {
		return NativeGame.CALLS;
	}
}
