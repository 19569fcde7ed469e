/*
 * Schedules local notifications with AlarmManager. Each schedule call builds a broadcast to
 * AlarmReceiver carrying an id, a title and a text, and sets a wake-up alarm delay seconds ahead.
 * It keeps the PendingIntent so cancelAllLocalNotifications can cancel every alarm set since the
 * last clear. onCreate must run first, because the other methods read mContext and mNotifications.
 * NotifyImmediately posts a fixed notification at once.
 */
package com.velsavio;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.velsavio.ontherun.OnTheRunActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public final class LNBindings {
	private static Context mContext = null;
	/**
	 * Its size also serves as the id for the next scheduled notification.
	 */
	private static List<PendingIntent> mNotifications;

	public static void onCreate(Context context) {
		Log.d("LNBindings.onCreate", "LNBindings.onCreate");
		mContext = context;
		if (mNotifications == null) {
			mNotifications = new ArrayList<PendingIntent>();
		}
	};

	public static void scheduleLocalNotification(String notificationTitle, String notificationText, int delay) {
		// The id is the count so far, so the third schedule gets id 2. Because it is both the
		// request code and the notification id, each alarm gets its own PendingIntent and
		// notification.
		int id = mNotifications.size();

		AlarmManager am = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
		Intent intent = new Intent(mContext, AlarmReceiver.class);

		intent.putExtra("notification_id", mNotifications.size());
		intent.putExtra("notification_title", notificationTitle);
		intent.putExtra("notification_text", notificationText);

		// FLAG_UPDATE_CURRENT replaces the extras of any matching PendingIntent with the same
		// request code.
		PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);

		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(System.currentTimeMillis());
		// delay is in seconds: 60 fires one minute from now. AlarmManager fires a time already
		// past at once.
		calendar.add(Calendar.SECOND, delay);

		// RTC_WAKEUP uses wall-clock time and wakes the device when the alarm fires.
		am.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);

		mNotifications.add(pendingIntent);
	}

	public static void cancelAllLocalNotifications() {
		AlarmManager am = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);

		// Only alarms recorded in this list since the last clear are cancelled.
		for (PendingIntent intent : mNotifications) {
			am.cancel(intent);
		}

		// Clearing resets the size, so ids start again from 0 and can reuse earlier request codes.
		mNotifications.clear();
	}
	
	static void NotifyImmediately()
	{
		// The null case is only logged. The getResources call below then throws.
		if (mContext == null) {
			Log.d("NotifyImmediately", "mContext is null");
		} else {
			Log.d("NotifyImmediately", "mContext is not null");
		}
		
		// A fixed id, so each call replaces the notification posted by the previous one.
		int notificationId = 1234;
		Log.d("NotifyImmediately", "NotifyImmediately 1");
		int smallIconResourceId = mContext.getResources().getIdentifier("app_icon_test_notification", "drawable",
		        mContext.getPackageName());
		
		Log.d("NotifyImmediately", "NotifyImmediately 2");

		NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(mContext);
		Log.d("NotifyImmediately", "NotifyImmediately 2.1");
		notificationBuilder.setSmallIcon(smallIconResourceId);
		Log.d("NotifyImmediately", "NotifyImmediately 2.2");
		notificationBuilder.setContentTitle("Hot Rod Notification");
		Log.d("NotifyImmediately", "NotifyImmediately 2.3");
		notificationBuilder.setContentText("This is a Hot Rod test notification");
		
		Log.d("NotifyImmediately", "NotifyImmediately 3");
		Intent notificationIntent = new Intent(mContext, OnTheRunActivity.class);
		
		Log.d("NotifyImmediately", "NotifyImmediately 4");

		

		// Request code 0 and the same intent as AlarmReceiver's content intent, so both get the
		// same PendingIntent.
		PendingIntent contentIntent = PendingIntent.getActivity(mContext, 0, notificationIntent, 0);
		Log.d("NotifyImmediately", "NotifyImmediately 6");
		notificationBuilder.setContentIntent(contentIntent);
		Log.d("NotifyImmediately", "NotifyImmediately 7");
		notificationBuilder.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE
		        | Notification.DEFAULT_LIGHTS);
		Log.d("NotifyImmediately", "NotifyImmediately 8");

		NotificationManager notificationManager = (NotificationManager) mContext
		        .getSystemService(Context.NOTIFICATION_SERVICE);
		Log.d("NotifyImmediately", "NotifyImmediately 9");
		notificationManager.notify(notificationId, notificationBuilder.build());

		Log.d("NotifyImmediately", "NotifyImmediately 10");
	}
}
