/*
 * Checks LNBindings' local notifications. Each schedule call sets one RTC_WAKEUP alarm the given
 * number of seconds ahead, and firing the alarms posts notifications with the given title and
 * text, the expected icons and a tap intent that opens OnTheRunActivity. Alarms outlive a
 * recreated activity, cancelAllLocalNotifications removes them and restarts ids at 0, and
 * NotifyImmediately posts a fixed notification under id 1234.
 */
package com.velsavio;

import static com.elrevan.huansusaiche.migu.TestApp.idle;
import static com.elrevan.huansusaiche.migu.TestApp.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;

import com.velsavio.ontherun.OnTheRunActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {
	/**
	 * getIdentifier returns 0 when no drawable has that name, so the assert fails with the missing
	 * name.
	 */
	private static int drawable(Activity activity, String name) {
		int id = activity.getResources().getIdentifier(name, "drawable", activity.getPackageName());
		assertTrue(name, id != 0);
		return id;
	}

	@Test
	public void scheduledAlarmsPostTheirOwnNotificationsThatOpenTheGame() throws Exception {
		Activity activity = launch().get();
		LNBindings.cancelAllLocalNotifications(); // ids count from 0 again, whatever an earlier test left
		// The clock is read before scheduling, and delays are in seconds: 60 becomes about now +
		// 60000 ms and 3600 about now + 3600000 ms, with 5000 ms allowed for the time between the
		// read and the call.
		long now = System.currentTimeMillis();
		LNBindings.scheduleLocalNotification("Race", "Come back", 60);
		LNBindings.scheduleLocalNotification("Cup", "A new cup", 3600);

		ShadowAlarmManager alarms = shadowOf(activity.getSystemService(AlarmManager.class));
		List<ScheduledAlarm> scheduled = alarms.getScheduledAlarms();
		assertEquals(2, scheduled.size());
		for (ScheduledAlarm alarm : scheduled) {
			assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
			// Firing an alarm sends its PendingIntent, and the later idle lets the resulting work
			// post its notification before the manager is read.
			alarms.fireAlarm(alarm);
		}
		assertTrue(Math.abs(scheduled.get(0).getTriggerAtMs() - now - 60000) < 5000);
		assertTrue(Math.abs(scheduled.get(1).getTriggerAtMs() - now - 3600000) < 5000);
		idle();

		ShadowNotificationManager posted = shadowOf(activity.getSystemService(NotificationManager.class));
		// Notifications 0 and 1 are the two alarms' ids, counted from 0 because of the cancel at
		// the start.
		assertEquals(2, posted.size());
		Notification first = posted.getNotification(0);
		Notification second = posted.getNotification(1);
		assertEquals("Race|Come back", first.extras.getCharSequence(Notification.EXTRA_TITLE) + "|"
				+ first.extras.getCharSequence(Notification.EXTRA_TEXT));
		assertEquals("Cup|A new cup", second.extras.getCharSequence(Notification.EXTRA_TITLE) + "|"
				+ second.extras.getCharSequence(Notification.EXTRA_TEXT));
		assertEquals(drawable(activity, "notifications_icon"), first.getSmallIcon().getResId());
		assertTrue(first.getLargeIcon() != null);
		// The notification's content intent names OnTheRunActivity as its component, so tapping
		// the notification opens the game.
		assertEquals(OnTheRunActivity.class.getName(),
				shadowOf(first.contentIntent).getSavedIntent().getComponent().getClassName());
	}

	@Test
	public void alarmsOutliveARecreatedActivityAndCancelAllClearsThemAndIdsStartAgain() throws Exception {
		ActivityController<? extends Activity> game = launch();
		ShadowAlarmManager alarms = shadowOf(game.get().getSystemService(AlarmManager.class));
		LNBindings.scheduleLocalNotification("Race", "Come back", 60);
		// recreate destroys and rebuilds the activity, yet the first alarm stays with the
		// AlarmManager, so both alarms are counted.
		game.recreate();
		LNBindings.scheduleLocalNotification("Cup", "A new cup", 60);
		assertEquals(2, alarms.getScheduledAlarms().size());
		LNBindings.cancelAllLocalNotifications();
		assertEquals(0, alarms.getScheduledAlarms().size());

		LNBindings.scheduleLocalNotification("Again", "Later", 60);
		ScheduledAlarm again = alarms.getScheduledAlarms().get(0);
		// After the cancel, the next alarm's intent carries notification_id 0; the -1 default
		// would show if the extra were missing.
		assertEquals(0, shadowOf(again.operation).getSavedIntent().getIntExtra("notification_id", -1));
	}

	@Test
	public void notifyImmediatelyPostsTheTestNotification() throws Exception {
		Activity activity = launch().get();
		LNBindings.NotifyImmediately();
		Notification shown = shadowOf(activity.getSystemService(NotificationManager.class)).getNotification(1234);
		assertEquals("Hot Rod Notification", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals(drawable(activity, "app_icon_test_notification"), shown.getSmallIcon().getResId());
	}
}
