/*
 * Declares the tracking operations a concrete tracker supplies. The shorter sendEvent forms fill
 * in defaults and pass on to the three-argument form.
 */
package com.velnetra.objetos.utils.trackers;

import android.app.Activity;

public abstract class WMSuperTracker {

	public abstract void onStart(Activity activity);

	public abstract void onStop(Activity activity);

	/**
	 * Sends the event with action "-" and no label.
	 */
	public void sendEvent(String category) {
		sendEvent(category, "-");
	}

	public void sendEvent(String category, String action) {
		// A null label is passed on, so callers of this form send events without a label.
		sendEvent(category, action, null);
	}

	public abstract void sendEvent(String category, String action, String label);

	public abstract void sendPageView(String name);

	public abstract void setScreenName(String name);
}
