/*
 * Plays the app in real time and prints a line each time its screen changes: level text, battery
 * image or animation, latest toast and any showing alert. The main looper advances by the real
 * time that passed, so the activity's timers keep phone speed. Log output, including the StartApp
 * stub calls, goes to standard output.
 */
package com.solrivex.batterycharger.prank;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** The start (see README): runs the app as a phone would and prints what its screen shows. */
@RunWith(RobolectricTestRunner.class)
public class PhoneStart {

	@Test
	public void run() throws Exception {
		ShadowLog.stream = System.out;
		Application phone = RuntimeEnvironment.getApplication();
		// Sticky, so a receiver registered during launch gets this level at once; system property
		// level, default 50.
		phone.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
				.putExtra("level", Integer.getInteger("level", 50)));
		ActivityController<? extends Activity> app = MainActivityTest.launch();
		MainActivity activity = (MainActivity) app.get();
		String shown = "";
		// Run length comes from system property seconds, default 45.
		long now = System.currentTimeMillis(), end = now + 1000L * Integer.getInteger("seconds", 45);
		while (now < end) {
			Drawable battery = activity.imgViewBattery.getBackground();
			AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
			String screen = activity.txtViewInfo.getText() + " | battery: "
					+ (battery instanceof AnimationDrawable && ((AnimationDrawable) battery).isRunning()
							? "charging animation" : phone.getResources().getResourceEntryName(
									shadowOf(battery).getCreatedFromResId()))
					+ " | toast: " + ShadowToast.getTextOfLatestToast() + " | alert: "
					+ (alert != null && alert.isShowing()
							? shadowOf(alert).getTitle() + " / " + shadowOf(alert).getMessage() : "none");
			// Printing only on change gives one line per screen state.
			if (!screen.equals(shown))
				System.out.println(shown = screen);
			Thread.sleep(100);
			long then = now;
			now = System.currentTimeMillis();
			// Advances virtual time by the real time elapsed, so timers keep pace with the wall
			// clock.
			MainActivityTest.idle(now - then);
		}
		// The back press and pause put the ad stub's exit calls in the output.
		activity.onBackPressed();
		app.pause();
		System.out.println("back pressed, activity paused");
	}
}
