package com.solrivex.batterycharger.prank;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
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
	private final TimeZone zone = TimeZone.getDefault();
	private ActivityController<? extends Activity> controller;

	@Before
	public void setUp() {
		MainActivity.level = 0;
	}

	@After
	public void tearDown() {
		TimeZone.setDefault(zone);
	}

	/** Sets the local clock to read the given time of day from now on. */
	private static void at(long millisOfDay) {
		TimeZone.setDefault(new SimpleTimeZone(
				(int) (millisOfDay - System.currentTimeMillis() % (24 * HOUR)), "T"));
	}

	/** Starts the app as its launcher entry does, at the given time of day. */
	private MainActivity launch(long millisOfDay) throws Exception {
		at(millisOfDay);
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(BuildConfig.class.getPackage().getName());
		controller = Robolectric.buildActivity(Class.forName(intent.getComponent()
				.getClassName()).asSubclass(Activity.class), intent).setup();
		return (MainActivity) controller.get();
	}

	private static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	private static int image(MainActivity activity) {
		return shadowOf(activity.imgViewBattery.getBackground()).getCreatedFromResId();
	}

	private static void battery(Intent intent) {
		RuntimeEnvironment.getApplication().sendBroadcast(intent);
		idle(0);
	}

	@Test
	public void launcherOpensMainActivity() throws Exception {
		MainActivity activity = launch(9 * HOUR);
		assertEquals(R.drawable.background123,
				shadowOf(activity.findViewById(R.id.top).getBackground()).getCreatedFromResId());
		assertSame(activity.imgViewBattery, activity.findViewById(R.id.ImageViewBattery));
		assertSame(activity.txtViewInfo, activity.findViewById(R.id.TextViewInfo));
	}

	@Test
	public void daylightRunsTheAnimation() throws Exception {
		AnimationDrawable animation =
				(AnimationDrawable) launch(9 * HOUR).imgViewBattery.getBackground();
		assertTrue(animation.isRunning());
		assertEquals(5, animation.getNumberOfFrames());
		assertNull(ShadowToast.getLatestToast());
	}

	@Test
	public void darknessShowsTheLevelBandAndToast() throws Exception {
		int[][] bands = { { -1, R.drawable.bettery1 }, { 20, R.drawable.bettery1 },
				{ 21, R.drawable.bettery2 }, { 40, R.drawable.bettery2 }, { 41, R.drawable.bettery3 },
				{ 60, R.drawable.bettery3 }, { 61, R.drawable.bettery4 }, { 80, R.drawable.bettery4 },
				{ 81, R.drawable.bettery5 }, { 100, R.drawable.bettery5 } };
		for (int[] band : bands) {
			MainActivity.level = band[0];
			assertEquals("level " + band[0], band[1], image(launch(22 * HOUR)));
		}
		assertEquals("This light is not sufficent for charging", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void daylightRunsFromEightAmToEightPm() throws Exception {
		long[] day = { 8, 11, 12, 13, 20 }, night = { 0, 3, 7, 21, 23 };
		for (long hour : day)
			assertTrue("hour " + hour, launch(hour * HOUR).imgViewBattery
					.getBackground() instanceof AnimationDrawable);
		for (long hour : night)
			assertFalse("hour " + hour, launch(hour * HOUR).imgViewBattery
					.getBackground() instanceof AnimationDrawable);
	}

	@Test
	public void levelTextRisesEveryTwentySeconds() throws Exception {
		MainActivity.level = 57;
		MainActivity activity = launch(22 * HOUR);
		assertEquals("Battery Level : 57%", activity.txtViewInfo.getText().toString());
		idle(21000);
		assertEquals("Battery Level : 58%", activity.txtViewInfo.getText().toString());
	}

	@Test
	public void levelTextStaysAtHundred() throws Exception {
		MainActivity.level = 99;
		MainActivity activity = launch(22 * HOUR);
		idle(21000);
		assertEquals("Battery Level :100%", activity.txtViewInfo.getText().toString());
		idle(20000);
		assertEquals("Battery Level :100%", activity.txtViewInfo.getText().toString());
	}

	@Test
	public void fullBatteryAlerts() throws Exception {
		launch(22 * HOUR);
		battery(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 100));
		assertEquals(100, MainActivity.level);
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(alert.isShowing());
		assertEquals("Charging level", shadowOf(alert).getTitle().toString());
		assertEquals("Full", shadowOf(alert).getMessage().toString());
		alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle(0);
		assertFalse(alert.isShowing());
	}

	@Test
	public void broadcastWithoutLevelGivesMinusOne() throws Exception {
		MainActivity activity = launch(22 * HOUR);
		battery(new Intent(Intent.ACTION_BATTERY_CHANGED));
		idle(1000);
		assertEquals("Battery Level : -1%", activity.txtViewInfo.getText().toString());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void adsAtStartAtSecondFortyAndWithTheLifecycle() throws Exception {
		MainActivity activity = launch(10000);
		idle(500);
		assertEquals(List.of("init", "showAd", "loadAd", "onResume"), adCalls());
		at(40000);
		idle(100);
		assertEquals(List.of("showAd", "loadAd"), adCalls().subList(4, 6));
		activity.onBackPressed();
		controller.pause();
		List<String> calls = adCalls();
		assertEquals(List.of("onBackPressed", "onPause"), calls.subList(calls.size() - 2, calls.size()));
	}

	private static List<String> adCalls() {
		List<String> calls = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("StartApp"))
			calls.add(item.msg);
		return calls;
	}
}
