/*
 * Fans analytics calls out to every registered tracker. The tracker list is a static list shared
 * by the whole process. Each call walks the list in the order trackers were added, so with no
 * trackers every call does nothing.
 */
package com.velnetra.objetos.utils;

import android.app.Activity;

import com.velnetra.objetos.utils.trackers.WMSuperTracker;

import java.util.ArrayList;

public class WMAnalyticsManager {

    private static WMAnalyticsManager _instance = new WMAnalyticsManager();
    /**
     * Not synchronized; adding or removing trackers while a call is iterating throws
     * ConcurrentModificationException.
     */
    private static ArrayList<WMSuperTracker> _trackers = new ArrayList<WMSuperTracker>();


    public static void addTracker(WMSuperTracker tracker){
        _trackers.add(tracker);
    }

    /**
     * Removes by index and throws IndexOutOfBoundsException for a bad position.
     */
    public static void removeTracker(int position){
        _trackers.remove(position);
    }

    /**
     * Removes the first tracker equal to the argument and does nothing if none matches.
     */
    public static void removeTracker(WMSuperTracker tracker) { _trackers.remove(tracker); }

    /**
     * Uses "-" as the action and, through the next overload, a null label.
     */
    public static void sendEvent(String category) {
        sendEvent(category, "-");
    }

    public static void sendEvent(String category, String action){
        sendEvent(category, action, null);
    }

    public static void sendEvent(String category, String action, String label){
        for(WMSuperTracker tracker : _trackers){
            tracker.sendEvent(category, action, label);
        }
    }

    public static void setScreenName(String screenName){
        for(WMSuperTracker tracker : _trackers){
            tracker.setScreenName(screenName);
        }
    }

    public static void sendPageView(String screenName) {
        for(WMSuperTracker tracker : _trackers){
            tracker.sendPageView(screenName);
        }
    }

    /**
     * Forward the activity lifecycle to each tracker; the callers decide when these run.
     */
    public static void onStart(Activity activity) {
        for(WMSuperTracker tracker : _trackers){
            tracker.onStart(activity);
        }
    }

    public static void onStop(Activity activity){
        for(WMSuperTracker tracker : _trackers){
            tracker.onStop(activity);
        }
    }
}
