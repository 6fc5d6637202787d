/*
 * Checks StartAlarm, whose parameter is "message###seconds", and CancelAllNotification through
 * NativeInvoke. The tests cover trigger times, ID extras counted from 0, the notification a fired
 * alarm's service posts, and a cancel that clears alarms and notifications and restarts the count,
 * even across a relaunch.
 */
package org.dorvevia;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowSystem;

public class AlarmTest extends GameCase {
	private List<ScheduledAlarm> alarms() {
		return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
	}

	private ShadowNotificationManager notifications() {
		return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
	}

	@Test
	public void startAlarmFiresANotificationAndCancelClearsAll() throws Exception {
		// The shadow clock does not move between these calls, so 60 seconds gives exactly now +
		// 60000 ms and 3600 gives now + 3600000.
		long now = ShadowSystem.currentTimeMillis();
		ni("StartAlarm", "Come back###60");
		ni("StartAlarm", "Daily gift###3600");
		List<ScheduledAlarm> alarms = alarms();
		assertEquals(2, alarms.size());
		ScheduledAlarm first = alarms.get(0);
		assertEquals(now + 60000, first.getTriggerAtMs());
		assertEquals(now + 3600000, alarms.get(1).getTriggerAtMs());
		Intent intent = shadowOf(first.operation).getSavedIntent();
		// IDs follow call order: 0 for the first alarm and 1 for the second.
		assertEquals(0, intent.getIntExtra("ID", -1));
		assertEquals(1, shadowOf(alarms.get(1).operation).getSavedIntent().getIntExtra("ID", -1));

		ResolveInfo service = app.getPackageManager().resolveService(intent, 0);
		// Fires the first alarm by hand: the saved intent is resolved to its service class, which
		// is started with a copy.
		Robolectric.buildService(Class.forName(service.serviceInfo.name).asSubclass(Service.class), new Intent(intent)).create().startCommand(0, 1);
		Notification shown = notifications().getNotification(0);
		assertEquals("Come back", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		// The title is the app label, while the text is the alarm's message.
		assertEquals("MiniGames", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals(app.getPackageName(), shadowOf(shown.contentIntent).getSavedIntent().getComponent().getPackageName());

		ni("CancelAllNotification", "");
		assertEquals(0, alarms().size());
		// Cancel clears both the scheduled alarms and the posted notifications.
		assertEquals(0, notifications().size());
		ni("StartAlarm", "Again###60");
		// After a cancel, the ID count starts at 0 again.
		assertEquals(0, shadowOf(alarms().get(0).operation).getSavedIntent().getIntExtra("ID", -1));
	}

	@Test
	public void cancelReachesAlarmsSetBeforeARelaunch() throws Exception {
		ni("StartAlarm", "Come back###60");
		// launch() also clears BSNativeInterface's in-memory statics, as a new process would.
		game.pause().stop().destroy();
		launch();
		ni("StartAlarm", "Second###60");
		// The second alarm still gets ID 1, so the count survives clearing those statics.
		assertEquals(1, shadowOf(alarms().get(1).operation).getSavedIntent().getIntExtra("ID", -1));
		ni("CancelAllNotification", "");
		// Cancel also removes the alarm set before the relaunch.
		assertEquals(0, alarms().size());
	}
}
