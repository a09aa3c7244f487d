/*
 * Starts MainActivity under Robolectric in two ways: as the launcher does, checking the first
 * page, the default status-bar colour and a single alarm for AlarmReceiver due in a day; and with
 * a URL extra, checking that the activity shows that page.
 */
package com.valsadex.pastatarifleri;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import java.util.List;

import app.theme.PreferenceStore;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest
{
	@Before
	public void forgetEarlierPreferenceStore()
	{
		// The static store would otherwise carry over from an earlier test in the same JVM.
		PreferenceStore.instance = null;
	}

	/**
	 * Takes the first child of the content frame, where setContentView placed the WebView, and
	 * returns the last URL its shadow recorded.
	 */
	static String shownPage(MainActivity activity)
	{
		WebView webView = (WebView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		return shadowOf(webView).getLastLoadedUrl();
	}

	@Test
	public void launchShowsFirstPagePaintsThemeAndArmsDailyAlarm()
	{
		// setup() runs create, start and resume, so onCreate has loaded the page and armed the
		// alarm.
		MainActivity activity = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
		assertEquals("file:///android_asset/web/001.html", shownPage(activity));
		// Nothing is stored in a fresh environment, so the colour is the theme default.
		assertEquals(-12607520, activity.getWindow().getStatusBarColor());

		List<ScheduledAlarm> alarms = shadowOf(activity.getSystemService(AlarmManager.class)).getScheduledAlarms();
		// Exactly one alarm means onCreate armed only the daily broadcast.
		assertEquals(1, alarms.size());
		// A one-minute tolerance covers the time between onCreate reading the clock and this
		// check.
		assertEquals(System.currentTimeMillis() + 86400000, alarms.get(0).getTriggerAtMs(), 60000);
		assertEquals(AlarmReceiver.class.getName(), shadowOf(alarms.get(0).operation).getSavedIntent().getComponent().getClassName());
	}

	@Test
	public void urlExtraIsThePageShown()
	{
		Intent intent = new Intent().putExtra("URL", "file:///android_asset/web/042.html");
		assertEquals("file:///android_asset/web/042.html", shownPage(Robolectric.buildActivity(MainActivity.class, intent).setup().get()));
	}
}
