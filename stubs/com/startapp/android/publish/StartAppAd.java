// Stand-in for the StartApp ad SDK's interstitial: it shows no ad, only logs each call.
package com.startapp.android.publish;

import android.content.Context;
import android.util.Log;

public class StartAppAd {

	private static final String TAG = "StartApp";

	public StartAppAd(Context context) {
	}

	public void showAd() {
		Log.i(TAG, "showAd");
	}

	public void loadAd() {
		Log.i(TAG, "loadAd");
	}

	public void onResume() {
		Log.i(TAG, "onResume");
	}

	public void onPause() {
		Log.i(TAG, "onPause");
	}

	public void onBackPressed() {
		Log.i(TAG, "onBackPressed");
	}
}
