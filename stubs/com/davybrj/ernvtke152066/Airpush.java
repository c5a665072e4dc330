// Stand-in for the ad SDK's ad service (an outside ad service, not rebuilt here): it shows no ad and
// logs each start call under the tag "Airpush", so a run shows which ads the app started.
package com.davybrj.ernvtke152066;

import android.content.Context;
import android.util.Log;

public class Airpush {
	private static final String TAG = "Airpush";

	public Airpush(Context context, AdCallbackListener listener) {
	}

	public void startPushNotification(boolean test) {
		Log.i(TAG, "startPushNotification(" + test + ")");
	}

	public void startIconAd() {
		Log.i(TAG, "startIconAd");
	}

	public void startSmartWallAd() {
		Log.i(TAG, "startSmartWallAd");
	}
}
