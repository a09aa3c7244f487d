/*
 * Runs the app once from start to end and prints each step: it launches from the launcher, fires
 * the scheduled daily alarm, reads the notification that alarm posts, then sends the
 * notification's tap intent and starts MainActivity with the intent it recorded.
 */
package com.valsadex.pastatarifleri;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import java.util.Date;

// The start: runs the app in its host, Robolectric (mvn test -Dtest=RunApp).
@RunWith(RobolectricTestRunner.class)
public class RunApp
{
	@Test
	public void run() throws Exception
	{
		MainActivity launched = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
		System.out.println("Launched, showing " + MainActivityTest.shownPage(launched));

		ShadowAlarmManager alarms = shadowOf(launched.getSystemService(AlarmManager.class));
		ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
		System.out.println("Daily alarm due " + new Date(alarm.getTriggerAtMs()));
		// fireAlarm sends the alarm's PendingIntent immediately instead of waiting a day, and
		// idling the main looper lets AlarmReceiver finish.
		alarms.fireAlarm(alarm);
		shadowOf(Looper.getMainLooper()).idle();

		// 1012 is the id the receiver posts under, which AlarmReceiverTest also reads.
		Notification notification = shadowOf(launched.getSystemService(NotificationManager.class)).getNotification(1012);
		System.out.println("Notification: " + notification.extras.getCharSequence(Notification.EXTRA_TITLE) + " / " + notification.extras.getCharSequence(Notification.EXTRA_TEXT));
		// Sending only records the activity start, so the activity is built below from that
		// recorded intent and shows the page the notification names.
		notification.contentIntent.send();
		Intent tapped = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		System.out.println("Tapped, showing " + MainActivityTest.shownPage(Robolectric.buildActivity(MainActivity.class, tapped).setup().get()));
	}
}
