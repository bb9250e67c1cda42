/*
 * Sends analytics events, page views and activity start and stop reports through one Google
 * Analytics Tracker held in a single shared instance. Only the first init call, by any overload,
 * creates that instance. Later calls return it unchanged and ignore their arguments. Every
 * instance method but onStart and onStop uses the tracker field, so init must run before them.
 */
package com.velnetra.objetos.utils.trackers;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.XmlRes;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class WMGAITracker extends WMSuperTracker {

	/**
	 * Set once by whichever init overload runs first and returned by all later init calls.
	 */
	private static WMGAITracker _instance;

	Tracker tracker;


	public static WMGAITracker init(Context context, String ID) {
        // Defaults to live sending with dry run off and a local dispatch period of 30.
        return init(context, ID, false, 30);
    }

    public static WMGAITracker init(Context context, String ID, boolean dryRun, int localDispatchPeriod) {
        if (_instance == null) {
			_instance = new WMGAITracker();

			GoogleAnalytics ga = GoogleAnalytics.getInstance(context);
			ga.setDryRun(dryRun);
			ga.setLocalDispatchPeriod(localDispatchPeriod);
			_instance.tracker = ga.newTracker(ID);
		}
		return _instance;
	}

    /**
     * Builds the tracker from an XML configuration resource, not a tracking ID string; dry run and
     * dispatch period are not set here.
     */
    public static WMGAITracker init(Context context, @XmlRes int ID) {
        if (_instance == null) {
            _instance = new WMGAITracker();

            GoogleAnalytics ga = GoogleAnalytics.getInstance(context);
            _instance.tracker = ga.newTracker(ID);
        }
        return _instance;
    }

    @Override
    public void sendEvent(String category, String action, String label) {
		// A null category sends nothing. A null action is sent as "-", and a null label is left
		// unset.
		if (category != null) {
			HitBuilders.EventBuilder eb = new HitBuilders.EventBuilder();
			eb.setCategory(category);
			eb.setAction((action == null) ? "-" : action);
			if (label != null) {
				eb.setLabel(label);
			}
			tracker.send(eb.build());
		}
    }
	@Override
	public void setScreenName(String name) {
		tracker.setScreenName(name);
	}

	@Override
    public void sendPageView(String name){
        // The screen name is set on the tracker before the hit is sent, so the view hit carries
        // it; later hits from this tracker also carry it.
        tracker.setScreenName(name);
        tracker.send(new HitBuilders.AppViewBuilder().build());
    }

	@Override
	public void onStart(Activity activity) {
		GoogleAnalytics.getInstance(activity).reportActivityStart(activity);
	}

	@Override
	public void onStop(Activity activity) {
		GoogleAnalytics.getInstance(activity).reportActivityStop(activity);
	}
}
