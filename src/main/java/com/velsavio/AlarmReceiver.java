/*
 * Receives an alarm broadcast and posts a notification built from the intent's extras
 * "notification_id", "notification_title" and "notification_text", the keys that
 * LNBindings.scheduleLocalNotification fills in. Tapping the notification opens OnTheRunActivity.
 */
package com.velsavio;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.velsavio.ontherun.OnTheRunActivity;

public class AlarmReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		// Exceptions thrown while building or posting the notification are printed here rather
		// than passed out of onReceive.
		try {
			Log.d("Alarm Receiver", "onReceive");
			TriggerNotification(context, intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void TriggerNotification(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		// getInt yields 0 when the key is missing. A notification posted with the same id as a
		// visible one replaces it.
		int notificationId = bundle.getInt("notification_id");
		String title = bundle.getString("notification_title");
		String text = bundle.getString("notification_text");

		// getIdentifier looks the drawable up by name and returns 0 if the package has none by
		// that name.
		int smallIconResourceId = context.getResources().getIdentifier("notifications_icon", "drawable",
		        context.getPackageName());
		int largeIconResourceId = context.getResources().getIdentifier("app_icon", "drawable", context.getPackageName());

		Bitmap largeIcon = BitmapFactory.decodeResource(context.getResources(), largeIconResourceId);

		NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context);
		notificationBuilder.setSmallIcon(smallIconResourceId);
		notificationBuilder.setLargeIcon(largeIcon);
		notificationBuilder.setContentTitle(title);
		notificationBuilder.setContentText(text);
		// Auto-cancel removes the notification once the user taps it.
		notificationBuilder.setAutoCancel(true);
		notificationBuilder.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE
		        | Notification.DEFAULT_LIGHTS);
		Intent notificationIntent = new Intent(context, OnTheRunActivity.class);

		// Request code 0 with an identical intent makes every call get the same PendingIntent for
		// OnTheRunActivity.
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0, notificationIntent, 0);
		notificationBuilder.setContentIntent(contentIntent);

		NotificationManager notificationManager = (NotificationManager) context
		        .getSystemService(Context.NOTIFICATION_SERVICE);
		notificationManager.notify(notificationId, notificationBuilder.build());
	}
}
