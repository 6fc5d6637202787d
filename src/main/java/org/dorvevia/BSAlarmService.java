/*
 * Turns each start command into one notification: the intent's "message" extra is the text and its
 * "ID" extra is the notification id, and then the service stops itself; binding is not offered.
 */
package org.dorvevia;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Started by the alarms that StartAlarm sets: posts the alarm's message as a notification that
 * opens the game, then stops.
 */
public class BSAlarmService extends Service {
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null) {
			Intent launch = getPackageManager().getLaunchIntentForPackage(getPackageName());
			Notification notification = new Notification.Builder(this)
					.setContentTitle(getApplicationInfo().loadLabel(getPackageManager()))
					.setContentText(intent.getStringExtra("message"))
					.setSmallIcon(getApplicationInfo().icon)
					.setContentIntent(PendingIntent.getActivity(this, 0, launch, PendingIntent.FLAG_UPDATE_CURRENT))
					.build();
			NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
			// A later alarm with the same ID replaces the earlier notification, and a missing
			// extra gives id 0.
			manager.notify(intent.getIntExtra("ID", 0), notification);
		}
		// stopSelf(startId) stops only if no newer start arrived; START_NOT_STICKY keeps a killed
		// service from being restarted with a null intent.
		stopSelf(startId);
		return START_NOT_STICKY;
	}
}
