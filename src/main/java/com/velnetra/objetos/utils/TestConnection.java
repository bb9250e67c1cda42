/*
 * Reports whether the device can reach a network. It first asks ConnectivityManager for an active
 * connection. When none is found, it reads the Wi-Fi state up to ten times, with no pause between
 * reads. It returns true only when Wi-Fi is enabled and associated with a network. Every other
 * outcome yields false.
 */
package com.velnetra.objetos.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import com.velnetra.classes.App;

public class TestConnection {

	private static final int maxTries = 10;
	/**
	 * Static and shared across all calls; test resets it before each polling loop.
	 */
	private static boolean stateOk = false;
	
	private TestConnection() {};

	/**
	 * Returns true at once when an active network is connected or connecting. Otherwise the result
	 * depends on the Wi-Fi poll.
	 */
	public static boolean test() {
        if(!connectionFound()) {

            WifiManager wifi = (WifiManager) App.getContext().getSystemService(Context.WIFI_SERVICE);
            stateOk = false;
            int mTries = 0; // Keep polling the Wifi state until it settles or the tries run out
            while (!stateOk && mTries < maxTries) {
                switch (wifi.getWifiState()) {
                    // Setting stateOk ends the loop after this pass when no network is associated.
                    case WifiManager.WIFI_STATE_ENABLED:
                        stateOk = true;
                        // Only an associated network counts as a connection
                        if (wifi.getConnectionInfo().getNetworkId() != -1) {
                            return true;
                        }
                        mTries++;
                        break;
                    // Counted, but stateOk also ends the loop, so an enabling radio is read only
                    // once and test returns false.
                    case WifiManager.WIFI_STATE_ENABLING:
                        mTries++;
                        stateOk = true;
                        break;
                    // Ends the loop without counting a try.
                    case WifiManager.WIFI_STATE_DISABLED:
                        stateOk = true;
                        break;
                    // The only states that keep polling are disabling and unknown, each using one
                    // of the ten tries.
                    case WifiManager.WIFI_STATE_DISABLING:
                        stateOk =false;
                        mTries++;
                        break;
                    case WifiManager.WIFI_STATE_UNKNOWN:
                    default:
                        stateOk = false;
                        mTries++;
                        break;
                }
            }

            // Taken when ten tries ran out while disabling or unknown. Every other loop exit also
            // ends at the final return false.
            if (mTries >= maxTries && !stateOk) {
                return false;
            }
        }
        else return true;
        return false;
	}
	
	/**
	 * getActiveNetworkInfo returns null when no network is active, hence the null check before
	 * asking its state.
	 */
	public static boolean connectionFound(){
		ConnectivityManager cm = (ConnectivityManager)App.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo net = cm.getActiveNetworkInfo();
		return (net!=null && net.isConnectedOrConnecting());
	}
	
}
