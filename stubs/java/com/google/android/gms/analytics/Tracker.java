/*
 * Stand-in for Google Play services analytics, which no registry serves: each hit is logged with
 * the tracking id and the current screen name, and is sent nowhere.
 */
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;
import java.util.TreeMap;

public class Tracker {

	private final String trackingId;
	private String screenName;

	Tracker(String trackingId) {
		this.trackingId = trackingId;
	}

	public void setScreenName(String name) {
		screenName = name;
	}

	public void send(Map<String, String> hit) {
		Map<String, String> fields = new TreeMap<String, String>(hit);
		if (screenName != null)
			fields.put("cd", screenName);
		Log.i(GoogleAnalytics.TAG, trackingId + " " + fields);
	}
}
