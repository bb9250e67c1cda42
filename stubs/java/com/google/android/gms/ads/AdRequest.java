/*
 * Stand-in for Google Play services ads, which no registry serves: only the members that the app
 * calls. See the README.
 */
package com.google.android.gms.ads;

public class AdRequest {

	private AdRequest() {
	}

	public static class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
