/*
 * Shows a battery image and a percentage label, animating a charging battery during daytime hours
 * and otherwise showing a static image chosen from the level, along with a toast. The static level
 * field is shared state: the battery-changed receiver overwrites it with the real reading, and a
 * repeating 20-second timer adds one to it. A second timer polls the clock so an interstitial ad
 * appears about once a minute. Both timers and the receiver are started in onCreate and released
 * in onDestroy.
 */
package com.solrivex.batterycharger.prank;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;

import java.util.Calendar;

public class MainActivity extends Activity {

	ImageView imgViewBattery;
	TextView txtViewInfo;
	RelativeLayout top;

	/**
	 * Static, so it outlives this activity instance; written by the receiver and the level timer,
	 * read by the image choice and the label.
	 */
	public static int level;

	int timeHour, timeMinutes, timeSec, timeAmPm;
	Calendar calendar;

	int[] imgViewBatteryIds = { R.drawable.bettery1, R.drawable.bettery2,
			R.drawable.bettery3, R.drawable.bettery4, R.drawable.bettery5 };

	int nextLevel;
	private AnimationDrawable frameAnimation;
	/**
	 * Bound to this activity at construction; the lifecycle overrides forward resume, pause and
	 * back press to it.
	 */
	private StartAppAd startAppAd = new StartAppAd(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Runs before InterstitialAdmob just below, which shows an ad and then requests the next
		// one.
		StartAppSDK.init(this, "YOUR_DEVELOPER_ID", "YOUR_APP_ID", true);
		setContentView(R.layout.activity_main);

		InterstitialAdmob();

		imgViewBattery = findViewById(R.id.ImageViewBattery);
		txtViewInfo = findViewById(R.id.TextViewInfo);

		top = findViewById(R.id.top);
		imgViewBattery.setBackgroundResource(R.drawable.frame_animation);

		// The frame_animation background is an AnimationDrawable, and the time-of-day branch
		// decides whether it is started or stopped.
		frameAnimation = (AnimationDrawable) imgViewBattery.getBackground();

		// Restarts itself until destroyed; shows an ad whenever the clock's seconds read 40
		countDownTimer = new CountDownTimer(1000, 100) {

			@Override
			public void onTick(long millisUntilFinished) {

				calendar = Calendar.getInstance();
				String time = formatDigits(calendar.get(Calendar.SECOND));

				// Ticks every 100 ms, so second 40 is seen about ten times; comparing epoch
				// seconds with adSecond lets only the first of those ticks show an ad.
				if (time.equalsIgnoreCase("40") && adSecond != calendar.getTimeInMillis() / 1000) {
					adSecond = calendar.getTimeInMillis() / 1000;
					InterstitialAdmob();
				}

			}

			@Override
			public void onFinish() {
				countDownTimer.start();
			}
		}.start();

		calendar = Calendar.getInstance();
		timeHour = calendar.get(Calendar.HOUR);
		timeMinutes = calendar.get(Calendar.MINUTE);
		timeSec = calendar.get(Calendar.SECOND);
		timeAmPm = calendar.get(Calendar.AM_PM);
		// Calendar.HOUR runs 0 to 11 and AM_PM 0 is AM: daylight is 8 AM to 8:59 PM. At 10 PM
		// (HOUR 10, AM_PM 1) neither side matches, so the static image and toast are shown.
		if (((timeHour >= 8 && timeHour <= 11) && (timeAmPm == Calendar.AM))
				|| ((timeHour >= 1 && timeHour <= 8 && timeAmPm == Calendar.PM) || (timeHour == 0 && timeAmPm == Calendar.PM))) {
			top.setBackgroundResource(R.drawable.background123);
			frameAnimation.start();
		} else {
			top.setBackgroundResource(R.drawable.background123);
			// Level is read before the receiver is registered, so on first launch it is the static
			// default 0 or a value left by an earlier instance. Buckets are 20 wide: 35 falls in
			// the 20 to 40 range and picks bettery2.
			if (level <= 20) {
				imgViewBattery.setBackgroundResource(R.drawable.bettery1);
			} else if (level > 20 && level <= 40) {
				imgViewBattery.setBackgroundResource(R.drawable.bettery2);
			} else if (level > 40 && level <= 60) {
				imgViewBattery.setBackgroundResource(R.drawable.bettery3);
			} else if (level > 60 && level <= 80) {
				imgViewBattery.setBackgroundResource(R.drawable.bettery4);
			} else if (level > 80 && level <= 100) {
				imgViewBattery.setBackgroundResource(R.drawable.bettery5);
			}

			Toast.makeText(getApplicationContext(),
					"This light is not sufficent for charging",
					Toast.LENGTH_LONG).show();
			frameAnimation.stop();
		}
		// ACTION_BATTERY_CHANGED is a sticky broadcast, so registering delivers the current
		// battery state to onReceive right away, replacing level.
		this.registerReceiver(this.batteryInfoReceiver, new IntentFilter(
				Intent.ACTION_BATTERY_CHANGED));

		levelTimer = new CountDownTimer(20000, 1000) {

			@Override
			public void onTick(long millisUntilFinished) {

				// Values above 100 are shown as 100.
				if (level < 100) {
					txtViewInfo.setText("Battery Level : " + level + "%");
				} else if (level >= 100) {
					txtViewInfo.setText("Battery Level :100%");
				}
			}

			@Override
			public void onFinish() {
				// Every 20 seconds the level rises by one; going from 99 to 100 fixes the label
				// and stops the timer. Starting from 100 or higher, the equality never holds, so
				// the timer keeps restarting.
				nextLevel = level + 1;
				level = nextLevel;

				if (nextLevel == 100) {
					txtViewInfo.setText("Battery Level :100%");
					cancel();
					return;
				}

				start();
			}
		}.start();

	}

	private String formatDigits(long num) {
		return (num < 10) ? "0" + num : Long.toString(num);

	}

	public BroadcastReceiver batteryInfoReceiver = new BroadcastReceiver() {

		AlertDialog alertDialog;

		@Override
		public void onReceive(Context context, Intent intent) {
			level = intent.getIntExtra("level", -1);
			// The dialog field persists across broadcasts, so repeated reports of 100 while the
			// dialog is open do not stack a second one.
			if (level == 100 && (alertDialog == null || !alertDialog.isShowing())) {
				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
						context);
				alertDialogBuilder.setTitle("Charging level");
				alertDialogBuilder
						.setMessage("Full")
						.setCancelable(false)
						.setPositiveButton("Ok",
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog, int id) {
										dialog.cancel();
									}
								});
				alertDialog = alertDialogBuilder.create();
				alertDialog.show();

			}

		}
	};
	CountDownTimer countDownTimer, levelTimer;
	long adSecond;

	@Override
	public void onResume() {
		super.onResume();

		startAppAd.onResume();
	}

	@Override
	public void onBackPressed() {
		startAppAd.onBackPressed();

		super.onBackPressed();
	}

	@Override
	protected void onPause() {
		super.onPause();

		startAppAd.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// The receiver and both self-restarting timers belong to this instance and are released
		// here.
		unregisterReceiver(batteryInfoReceiver);
		countDownTimer.cancel();
		levelTimer.cancel();
	}

	/**
	 * Shows any ad already loaded, then loads the next one so a later call has something to show.
	 */
	public void InterstitialAdmob() {
		startAppAd.showAd();

		startAppAd.loadAd();
	}

}
