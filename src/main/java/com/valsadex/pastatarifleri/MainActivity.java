/*
 * Entry activity: it loads the theme preferences, colours the status bar from the saved theme,
 * shows one bundled HTML page in a full-screen WebView, and schedules a broadcast to AlarmReceiver
 * one day later.
 */
package com.valsadex.pastatarifleri;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import app.theme.ThemePrefs;

public class MainActivity extends Activity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// init must come before getInstance, which otherwise throws IllegalStateException, as
		// ThemePrefsTest checks.
		ThemePrefs.init(this);
		getWindow().setStatusBarColor(ThemePrefs.getInstance().getTheme());

		// The page a notification names, or the first one when started from the launcher.
		String url = getIntent().getStringExtra("URL");
		WebView webView = new WebView(this);
		// The WebView is the whole content view, which is how the tests find it again.
		setContentView(webView);
		webView.loadUrl(url != null ? url : "file:///android_asset/web/001.html");

		// Arms the daily alarm as AlarmReceiver re-arms it, replacing any pending one.
		AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		PendingIntent pintent = PendingIntent.getBroadcast(this, 0, new Intent(this, AlarmReceiver.class), PendingIntent.FLAG_CANCEL_CURRENT);
		// 86400000 ms is 24 × 60 × 60 × 1000, one day ahead on the wall clock; RTC_WAKEUP wakes
		// the device when it falls due.
		am.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 86400000, pintent);
	}
}
