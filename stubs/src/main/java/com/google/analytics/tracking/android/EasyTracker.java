// Stand-in for the old Google Analytics EasyTracker: nothing is tracked or sent anywhere.
package com.google.analytics.tracking.android;

import android.app.Activity;

public class EasyTracker {
	static EasyTracker instance;

	public static synchronized EasyTracker getInstance() {
		if (instance == null) {
			instance = new EasyTracker();
		}
		return instance;
	}

	public void activityStart(Activity activity) {
	}

	public void activityStop(Activity activity) {
	}
}
