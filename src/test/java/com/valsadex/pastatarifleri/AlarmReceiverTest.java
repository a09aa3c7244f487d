/*
 * Fires the broadcast that MainActivity schedules and checks what AlarmReceiver does: it posts
 * notification 1012 with the title and text strings, its tap opens MainActivity on a bundled page,
 * and it sets a new RTC_WAKEUP alarm one day ahead that targets AlarmReceiver again.
 */
package com.valsadex.pastatarifleri;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

@RunWith(RobolectricTestRunner.class)
public class AlarmReceiverTest
{
	@Test
	public void alarmPostsNotificationThatOpensAPageAndRearms() throws Exception
	{
		Application app = RuntimeEnvironment.getApplication();
		// Builds the PendingIntent the same way MainActivity does and sends it directly, so no day
		// has to pass.
		PendingIntent.getBroadcast(app, 0, new Intent(app, AlarmReceiver.class), PendingIntent.FLAG_CANCEL_CURRENT).send();
		// Delivery is queued on the main looper; idling it runs the receiver before the checks.
		shadowOf(Looper.getMainLooper()).idle();

		Notification notification = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(1012);
		assertEquals(app.getString(R.string.notification_title2), notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals(app.getString(R.string.notification_text), notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		// The content intent may carry several intents; the last is the activity that ends up on
		// top.
		Intent[] tap = shadowOf(notification.contentIntent).getSavedIntents();
		assertEquals(MainActivity.class.getName(), tap[tap.length - 1].getComponent().getClassName());
		String url = tap[tap.length - 1].getStringExtra("URL");
		// The page name is 0 followed by two digits, such as 042.html.
		assertTrue(url, url.matches("file:///android_asset/web/0\\d\\d\\.html"));
		// Removing the prefix leaves the asset path, for example web/042.html; open throws if no
		// such asset exists.
		app.getAssets().open(url.substring("file:///android_asset/".length())).close();

		ScheduledAlarm alarm = shadowOf(app.getSystemService(AlarmManager.class)).peekNextScheduledAlarm();
		assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
		// The 60000 ms tolerance covers time passed between the receiver reading the clock and
		// this check.
		assertEquals(System.currentTimeMillis() + 86400000, alarm.getTriggerAtMs(), 60000);
		assertEquals(AlarmReceiver.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
	}
}
