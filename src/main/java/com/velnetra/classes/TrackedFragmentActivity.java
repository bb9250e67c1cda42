/*
 * Base activity that reports every start and stop to WMAnalyticsManager, each time after the
 * framework's own onStart or onStop has run.
 */
package com.velnetra.classes;

import android.support.v4.app.FragmentActivity;

import com.velnetra.objetos.utils.WMAnalyticsManager;

public class TrackedFragmentActivity extends FragmentActivity {

	@Override
	protected void onStart() {
		super.onStart();
		WMAnalyticsManager.onStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		WMAnalyticsManager.onStop(this);
	}
}
