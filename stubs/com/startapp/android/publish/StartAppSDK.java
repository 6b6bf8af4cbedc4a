// Stand-in for the StartApp ad SDK's set-up, an ad service that is not rebuilt here:
// it only logs the call (tag StartApp, the method's name).
package com.startapp.android.publish;

import android.app.Activity;
import android.util.Log;

public class StartAppSDK {

	public static void init(Activity activity, String developerId, String appId, boolean returnAds) {
		Log.i("StartApp", "init");
	}
}
