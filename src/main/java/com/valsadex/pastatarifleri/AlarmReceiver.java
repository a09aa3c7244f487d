/*
 * Handles an alarm broadcast by picking one of sixty bundled HTML pages at random, re-arming the
 * same broadcast for about a day later, and posting a notification whose tap opens MainActivity
 * with that page in the "URL" extra. On Android O and later it registers a channel before posting;
 * older versions set priority and sound on the builder instead. Each run schedules the next alarm
 * before notifying, so the chain continues once the first alarm fires.
 */
package com.valsadex.pastatarifleri;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.provider.Settings;
import android.text.Html;

import androidx.core.app.NotificationCompat;

import java.util.ArrayList;
import java.util.Random;

public class AlarmReceiver extends BroadcastReceiver
{
	@Override
	public void onReceive(Context context, Intent intent)
	{

		// The addresses run from 001 to 060, so valid indexes are 0 through 59, and the random
		// pick below relies on that count.
		ArrayList<String> mStringList = new ArrayList<>();
		mStringList.add("file:///android_asset/web/001.html");
		mStringList.add("file:///android_asset/web/002.html");
		mStringList.add("file:///android_asset/web/003.html");
		mStringList.add("file:///android_asset/web/004.html");
		mStringList.add("file:///android_asset/web/005.html");
		mStringList.add("file:///android_asset/web/006.html");
		mStringList.add("file:///android_asset/web/007.html");
		mStringList.add("file:///android_asset/web/008.html");
		mStringList.add("file:///android_asset/web/009.html");
		mStringList.add("file:///android_asset/web/010.html");
		mStringList.add("file:///android_asset/web/011.html");
		mStringList.add("file:///android_asset/web/012.html");
		mStringList.add("file:///android_asset/web/013.html");
		mStringList.add("file:///android_asset/web/014.html");
		mStringList.add("file:///android_asset/web/015.html");
		mStringList.add("file:///android_asset/web/016.html");
		mStringList.add("file:///android_asset/web/017.html");
		mStringList.add("file:///android_asset/web/018.html");
		mStringList.add("file:///android_asset/web/019.html");
		mStringList.add("file:///android_asset/web/020.html");
		mStringList.add("file:///android_asset/web/021.html");
		mStringList.add("file:///android_asset/web/022.html");
		mStringList.add("file:///android_asset/web/023.html");
		mStringList.add("file:///android_asset/web/024.html");
		mStringList.add("file:///android_asset/web/025.html");
		mStringList.add("file:///android_asset/web/026.html");
		mStringList.add("file:///android_asset/web/027.html");
		mStringList.add("file:///android_asset/web/028.html");
		mStringList.add("file:///android_asset/web/029.html");
		mStringList.add("file:///android_asset/web/030.html");
		mStringList.add("file:///android_asset/web/031.html");
		mStringList.add("file:///android_asset/web/032.html");
		mStringList.add("file:///android_asset/web/033.html");
		mStringList.add("file:///android_asset/web/034.html");
		mStringList.add("file:///android_asset/web/035.html");
		mStringList.add("file:///android_asset/web/036.html");
		mStringList.add("file:///android_asset/web/037.html");
		mStringList.add("file:///android_asset/web/038.html");
		mStringList.add("file:///android_asset/web/039.html");
		mStringList.add("file:///android_asset/web/040.html");
		mStringList.add("file:///android_asset/web/041.html");
		mStringList.add("file:///android_asset/web/042.html");
		mStringList.add("file:///android_asset/web/043.html");
		mStringList.add("file:///android_asset/web/044.html");
		mStringList.add("file:///android_asset/web/045.html");
		mStringList.add("file:///android_asset/web/046.html");
		mStringList.add("file:///android_asset/web/047.html");
		mStringList.add("file:///android_asset/web/048.html");
		mStringList.add("file:///android_asset/web/049.html");
		mStringList.add("file:///android_asset/web/050.html");
		mStringList.add("file:///android_asset/web/051.html");
		mStringList.add("file:///android_asset/web/052.html");
		mStringList.add("file:///android_asset/web/053.html");
		mStringList.add("file:///android_asset/web/054.html");
		mStringList.add("file:///android_asset/web/055.html");
		mStringList.add("file:///android_asset/web/056.html");
		mStringList.add("file:///android_asset/web/057.html");
		mStringList.add("file:///android_asset/web/058.html");
		mStringList.add("file:///android_asset/web/059.html");
		mStringList.add("file:///android_asset/web/060.html");

        final Random rand = new Random();

        // This equals nextInt(60), giving 0 to 59: for example, 0 picks 001.html and 59 picks
        // 060.html. Pages added to the list stay unreachable unless 59 changes too.
        int randomNum = rand.nextInt((59 - 0) + 1) + 0;



		Intent resultIntent = new Intent(context, MainActivity.class);
		resultIntent.putExtra("URL", mStringList.get(randomNum));

		// Adding MainActivity's declared parent stack lets Back from the opened screen go to that
		// parent instead of leaving the app.
		TaskStackBuilder backStackBuilder = TaskStackBuilder.create(context);
		backStackBuilder.addParentStack(MainActivity.class);
		backStackBuilder.addNextIntent(resultIntent);
		// Request code 0 with FLAG_UPDATE_CURRENT reuses a matching pending intent and replaces
		// its extras, so the notification carries the newest random URL.
		PendingIntent resultPendingIntent = backStackBuilder
			.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);

		//Gunde bir defa gorsun bildirimi
		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		// Wraps the same intent that triggered this receiver, so the next alarm delivers here
		// again. FLAG_CANCEL_CURRENT drops any earlier matching pending intent first.
		PendingIntent pintent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
		// 86400000 ms is 24 hours. RTC_WAKEUP wakes the device at that wall-clock time, though
		// set() lets the system deliver it later.
		am.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 86400000, pintent);
		Resources res = context.getResources();
		//Sonra bildirimde olacaklar
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
			// The channel id given to the builder must match the one created below. Recreating an
			// existing channel leaves any importance the user changed as it is.
			String CHANNEL_ID = "_channel_01";
			NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, "notification", NotificationManager.IMPORTANCE_HIGH);
			notificationChannel.enableLights(true);
			notificationChannel.setShowBadge(true);
			// The title is wrapped in a red font tag and parsed as HTML. Inside this branch the
			// API-24 check always picks FROM_HTML_MODE_LEGACY.
			NotificationCompat.Builder mBuilder = new NotificationCompat.Builder (context.getApplicationContext(),CHANNEL_ID)
					.setSmallIcon(R.drawable.hand)
					.setContentTitle(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? Html.fromHtml("<font color=\"#cc0000\">"+res.getString(R.string.notification_title2)+"</font>",Html.FROM_HTML_MODE_LEGACY) : Html.fromHtml("<font color=\"#cc0000\">"+res.getString(R.string.notification_title2)+"</font>"))
					.setContentText(res.getString(R.string.notification_text))
					.setLargeIcon(BitmapFactory.decodeResource(res, R.mipmap.ic_launcher))
					.setColor(0xffff3200)
					.setShowWhen(false)
					.setDefaults(Notification.DEFAULT_SOUND)
					.setContentIntent(resultPendingIntent);

			Notification notification = mBuilder.build();

			NotificationManager mNotifyMgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			// Returning here skips the notification, but the next alarm is already scheduled.
			if(mNotifyMgr==null){
				return;
			}
			// On Android O and later the channel must exist before notify, or nothing is shown.
			mNotifyMgr.createNotificationChannel(notificationChannel);
			// The fixed id 1012 makes each new notification replace the previous one.
			mNotifyMgr.notify(1012, notification);


		} else {



			// Without a channel, priority and sound are set on the builder itself to get a
			// high-priority notification with sound.
			NotificationCompat.Builder mBuilder = new NotificationCompat.Builder (context, null)
					.setSmallIcon(R.drawable.hand)
					.setContentTitle(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? Html.fromHtml("<font color=\"#cc0000\">"+res.getString(R.string.notification_title2)+"</font>",Html.FROM_HTML_MODE_LEGACY) : Html.fromHtml("<font color=\"#cc0000\">"+res.getString(R.string.notification_title2)+"</font>"))
					.setContentText(res.getString(R.string.notification_text))
					.setLargeIcon(BitmapFactory.decodeResource(res,R.mipmap.ic_launcher))
					.setColor(0xffff3200)
					.setShowWhen(false)
					.setPriority(Notification.PRIORITY_HIGH)
					.setSound(Settings.System.DEFAULT_NOTIFICATION_URI)
					.setContentIntent(resultPendingIntent);

			Notification notification = mBuilder.build();

			NotificationManager mNotifyMgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			// Id 0 is fixed on this path too, so each alarm replaces the earlier notification.
			mNotifyMgr.notify(0, notification);
		}
	}
}
