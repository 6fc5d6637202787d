/*
 * Drives the game from a text script instead of a native engine. It installs the package names
 * given by -Dinstalled, launches BSBaseActivity, then runs each script line either as a static
 * Java method or as a NativeInvoke call. After every step, settle() pumps the main looper, opens
 * activities this app started, fires due alarms and prints new dialogs, toasts and notifications.
 * The shown set is the only state kept across steps.
 */
package org.dorvevia.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.widget.Toast;

import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashSet;
import java.util.Set;

import org.dorvevia.BSBaseActivity;
import org.dorvevia.BSNativeInterface;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSystem;
import org.robolectric.shadows.ShadowToast;

/**
 * The start: Android (Robolectric) launches the game's activity, and the native game's calls are
 * played from the file named by -Dcommands, one a line (see example/commands.txt).
 */
@RunWith(RobolectricTestRunner.class)
public class GameStart {
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Holds what was already printed; getLatestAlertDialog and getLatestToast keep returning the
	 * same object, so without this set every settle would print it again.
	 */
	private final Set<Object> shown = new HashSet<Object>();

	@Test
	public void play() throws Exception {
		// Names are comma-separated and each is trimmed; with no property only com.tencent.mm is
		// installed.
		for (String pkg : System.getProperty("installed", "com.tencent.mm").split(",")) {
			PackageInfo info = new PackageInfo();
			info.packageName = pkg.trim();
			shadowOf(app.getPackageManager()).installPackage(info);
		}
		ActivityController<BSBaseActivity> game = Robolectric.buildActivity(BSBaseActivity.class).setup();
		settle();
		for (String line : Files.readAllLines(Paths.get(System.getProperty("commands", "example/commands.txt")))) {
			line = line.trim();
			if (line.isEmpty() || line.startsWith("#")) {
				continue;
			}
			System.out.println("> " + line);
			// The limit of 2 keeps spaces inside the parameter: "BSAlert Quit###Leave the game?"
			// gives the name BSAlert and the parameter "Quit###Leave the game?", and a bare name
			// gets "".
			String[] parts = line.split("\\s+", 2);
			String param = parts.length > 1 ? parts[1] : "";
			// A dot marks a qualified static method; any other name goes to NativeInvoke with the
			// platform "Android".
			Object result = parts[0].contains(".") ? callStatic(parts[0], param)
					: BSNativeInterface.NativeInvoke(parts[0], param, "Android");
			System.out.println("  result: " + (result instanceof byte[] ? ((byte[]) result).length + " bytes" : result));
			settle();
		}
		// Pausing last and then settling reports whatever the activity does on pause.
		game.pause();
		settle();
	}

	/** A static method called as JNI would: the ###-separated arguments converted to its types. */
	private static Object callStatic(String name, String param) throws Exception {
		int dot = name.lastIndexOf('.');
		// An empty parameter means no arguments, since splitting "" would give one empty argument.
		String[] args = param.isEmpty() ? new String[0] : param.split(BSNativeInterface.PARAM_SPLIT);
		// getMethods lists only public methods; the first one matching both name and argument
		// count is called, so overloads with the same arity are not told apart.
		for (Method m : Class.forName(name.substring(0, dot)).getMethods()) {
			if (m.getName().equals(name.substring(dot + 1)) && m.getParameterCount() == args.length) {
				Object[] values = new Object[args.length];
				for (int i = 0; i < args.length; i++) {
					Class<?> type = m.getParameterTypes()[i];
					// int, long and boolean are parsed (parseBoolean gives false for anything but
					// "true"). A byte[] argument is read from the file at that path, and anything
					// else passes as the string.
					values[i] = type == int.class ? (Object) Integer.parseInt(args[i])
							: type == long.class ? (Object) Long.parseLong(args[i])
							: type == boolean.class ? (Object) Boolean.parseBoolean(args[i])
							: type == byte[].class ? Files.readAllBytes(Paths.get(args[i])) : args[i];
				}
				return m.invoke(null, values);
			}
		}
		throw new NoSuchMethodException(name);
	}

	/** Lets the app's work run, as Android would, and prints what it showed and what native got. */
	private void settle() throws Exception {
		// Three rounds let work started in one round, such as an activity or an alarm's service,
		// run in a round of its own.
		for (int round = 0; round < 3; round++) {
			shadowOf(Looper.getMainLooper()).idle();
			// The sleep lets other threads post to the main looper, and the second idle runs what
			// they posted.
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
			Intent started;
			while ((started = shadowOf(app).getNextStartedActivity()) != null) {
				System.out.println("  started: " + started);
				// Only components of this package are built; intents for other apps, or intents
				// without a component, are only printed.
				if (started.getComponent() != null && app.getPackageName().equals(started.getComponent().getPackageName())) {
					Robolectric.buildActivity(Class.forName(started.getComponent().getClassName()).asSubclass(android.app.Activity.class), started).setup();
				}
			}
			fireDueAlarms();
		}
		// Only the latest dialog and toast are checked, so one replaced within the same settle is
		// never printed.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		if (dialog != null && shown.add(dialog)) {
			System.out.println("  dialog: " + shadowOf(dialog).getTitle() + " / " + shadowOf(dialog).getMessage());
		}
		Toast toast = ShadowToast.getLatestToast();
		if (toast != null && shown.add(toast)) {
			System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
		}
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		for (Notification n : shadowOf(nm).getAllNotifications()) {
			if (shown.add(n)) {
				System.out.println("  notification: " + n.extras.getCharSequence(Notification.EXTRA_TITLE) + " / " + n.extras.getCharSequence(Notification.EXTRA_TEXT));
			}
		}
	}

	/** Starts the service of each alarm that is due, as Android's alarm manager would. */
	private void fireDueAlarms() throws Exception {
		AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
		for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
			if (alarm.getTriggerAtMs() <= ShadowSystem.currentTimeMillis()) {
				Intent intent = shadowOf(alarm.operation).getSavedIntent();
				ResolveInfo service = app.getPackageManager().resolveService(intent, 0);
				// Cancelling first keeps the same alarm from firing again in a later round.
				alarms.cancel(alarm.operation);
				// The service gets a copy of the saved intent and is created, then started with
				// flags 0 and startId 1.
				Robolectric.buildService(Class.forName(service.serviceInfo.name).asSubclass(Service.class), new Intent(intent)).create().startCommand(0, 1);
			}
		}
	}
}
