/*
 * Stand-in for Google Play services ads, which no registry serves: only the members that the app
 * calls. See the README.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

	public void onAdClosed() {
	}

	public void onAdLoaded() {
	}
}
