/*
 * Stand-in for Google Play services analytics, which no registry serves: hits and activity
 * reports go to android.util.Log under the tag "GoogleAnalytics" and nowhere else.
 */
package com.google.android.gms.analytics;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class GoogleAnalytics {

	static final String TAG = "GoogleAnalytics";

	private static GoogleAnalytics instance;

	public static synchronized GoogleAnalytics getInstance(Context context) {
		if (instance == null)
			instance = new GoogleAnalytics();
		return instance;
	}

	public void setDryRun(boolean dryRun) {
		Log.i(TAG, "dryRun " + dryRun);
	}

	public void setLocalDispatchPeriod(int seconds) {
		Log.i(TAG, "localDispatchPeriod " + seconds);
	}

	public Tracker newTracker(String trackingId) {
		return new Tracker(trackingId);
	}

	public Tracker newTracker(int configResId) {
		return new Tracker("res:" + configResId);
	}

	public void reportActivityStart(Activity activity) {
		Log.i(TAG, "start " + activity.getClass().getSimpleName());
	}

	public void reportActivityStop(Activity activity) {
		Log.i(TAG, "stop " + activity.getClass().getSimpleName());
	}
}
