// Stand-in for Google Analytics' Tracker: nothing is sent anywhere.
package com.google.android.gms.analytics;

public class Tracker {
	public void enableAdvertisingIdCollection(boolean enabled) {
	}
}
