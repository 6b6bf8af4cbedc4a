/*
 * Drives the launcher activity under Robolectric with a forced local clock. It checks what the
 * activity shows by time of day and battery level, how its level text climbs, how it reacts to
 * battery broadcasts, and which ad calls it makes. at shifts the clock, launch starts the
 * activity, and idle runs posted work. Ad calls are read back from the log lines the StartApp
 * stubs write.
 */
package com.solrivex.batterycharger.prank;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private static final long HOUR = 3600000;
	/**
	 * Captured when the test instance is built, before any at call replaces the default, so
	 * tearDown can put the real zone back.
	 */
	private final TimeZone zone = TimeZone.getDefault();
	private ActivityController<? extends Activity> controller;

	@After
	public void tearDown() {
		TimeZone.setDefault(zone);
		// level is static and outlives a test in the same JVM, so each test starts again from 0.
		MainActivity.level = 0;
	}

	/** From now on the local clock reads the given time of day. */
	private static void at(long millisOfDay) {
		// The raw offset is the target time minus the current UTC time of day, so UTC plus offset
		// lands on the target: at 15:00 UTC, at(9 * HOUR) gives minus six hours and the clock
		// reads 09:00.
		TimeZone.setDefault(new SimpleTimeZone(
				(int) (millisOfDay - System.currentTimeMillis() % (24 * HOUR)), "T"));
	}

	/** Starts the app through its launcher entry, as a phone does. */
	static ActivityController<? extends Activity> launch() throws Exception {
		// The class comes from the manifest's launcher entry rather than being named, so this also
		// checks what a phone opens; setup runs create, start and resume.
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.solrivex.batterycharger.prank");
		return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
				.asSubclass(Activity.class), intent).setup();
	}

	private MainActivity launch(long millisOfDay) throws Exception {
		at(millisOfDay);
		// Kept so a test can later pause or destroy this same activity.
		controller = launch();
		return (MainActivity) controller.get();
	}

	static void idle(long millis) {
		// Runs main-looper tasks due within that span of virtual time, so delayed posts fire
		// without real waiting.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	@Test
	public void launcherOpensMainActivity() throws Exception {
		assertEquals(R.drawable.background123,
				shadowOf(launch(9 * HOUR).top.getBackground()).getCreatedFromResId());
	}

	@Test
	public void daylightFromEightAmToEightPmRunsTheAnimation() throws Exception {
		for (long hour : new long[] { 8, 12, 20 }) {
			assertTrue("hour " + hour, ((AnimationDrawable) launch(hour * HOUR).imgViewBattery
					.getBackground()).isRunning());
		}
		for (long hour : new long[] { 3, 7, 21 })
			assertFalse("hour " + hour, launch(hour * HOUR).imgViewBattery
					.getBackground() instanceof AnimationDrawable);
	}

	@Test
	public void darknessShowsTheLevelBandAndToast() throws Exception {
		// level, then N of the image betteryN, whose ids follow each other
		int[][] bands = { { 20, 1 }, { 21, 2 }, { 40, 2 }, { 41, 3 }, { 60, 3 }, { 61, 4 },
				{ 80, 4 }, { 81, 5 } };
		for (int[] band : bands) {
			MainActivity.level = band[0];
			// The pairs sit on band edges: 20 gives bettery1 and 21 gives bettery2, up to 81
			// giving bettery5.
			assertEquals("level " + band[0], R.drawable.bettery1 + band[1] - 1, shadowOf(
					launch(22 * HOUR).imgViewBattery.getBackground()).getCreatedFromResId());
		}
		// Only the latest toast is read, the one from the last launch at 22:00.
		assertEquals("This light is not sufficent for charging", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void levelTextRisesEveryTwentySecondsUpToHundred() throws Exception {
		MainActivity.level = 57;
		MainActivity activity = launch(22 * HOUR);
		assertEquals("Battery Level : 57%", activity.txtViewInfo.getText().toString());
		// 21 seconds rather than 20 leaves the first tick clearly past due.
		idle(21000);
		assertEquals("Battery Level : 58%", activity.txtViewInfo.getText().toString());
		MainActivity.level = 99;
		idle(20000);
		// From 99 the next tick reaches 100, where the text loses its space before the number; the
		// tick after keeps it at 100.
		assertEquals("Battery Level :100%", activity.txtViewInfo.getText().toString());
		idle(20000);
		assertEquals("Battery Level :100%", activity.txtViewInfo.getText().toString());
	}

	@Test
	public void batteryBroadcastSetsLevelAndAlertsOnceWhenFull() throws Exception {
		launch(22 * HOUR);
		Application app = RuntimeEnvironment.getApplication();
		Intent noLevel = new Intent(Intent.ACTION_BATTERY_CHANGED);
		app.sendBroadcast(noLevel);
		idle(0);
		// A broadcast without a level extra sets level to -1 and raises no alert.
		assertEquals(-1, MainActivity.level);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		Intent full = new Intent(noLevel).putExtra("level", 100);
		app.sendBroadcast(full);
		app.sendBroadcast(full);
		idle(0);
		// Two full broadcasts still yield only one dialog.
		assertEquals(1, ShadowDialog.getShownDialogs().size());
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Charging level", shadowOf(alert).getTitle().toString());
		assertEquals("Full", shadowOf(alert).getMessage().toString());
		alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle(0);
		assertFalse(alert.isShowing());
		// After destroy, neither a further broadcast nor the clock at second forty with 21 idle
		// seconds changes level or adds to the four start-up ad calls.
		controller.destroy();
		app.sendBroadcast(noLevel);
		at(40000);
		idle(21000);
		assertEquals(100, MainActivity.level);
		assertEquals(4, adCalls().size());
	}

	@Test
	public void adsAtStartAtSecondFortyAndWithTheLifecycle() throws Exception {
		// Launched at 00:00:10 so start-up calls come first; moving the clock to second forty then
		// brings another showAd and loadAd.
		MainActivity activity = launch(10000);
		idle(500);
		assertEquals(List.of("init", "showAd", "loadAd", "onResume"), adCalls());
		at(40000);
		idle(100);
		activity.onBackPressed();
		controller.pause();
		// Indices 4 to 7 follow the four start-up calls checked above.
		assertEquals(List.of("showAd", "loadAd", "onBackPressed", "onPause"), adCalls().subList(4, 8));
	}

	private static List<String> adCalls() {
		List<String> calls = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("StartApp"))
			calls.add(item.msg);
		return calls;
	}
}
