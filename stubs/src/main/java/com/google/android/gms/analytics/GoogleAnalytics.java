// Stand-in for Google Analytics' GoogleAnalytics: hands out trackers that send nothing.
package com.google.android.gms.analytics;

import android.content.Context;

/**
 * Unlike Google Analytics, both newTracker overloads ignore their argument.
 */
public class GoogleAnalytics {
	static GoogleAnalytics instance;
	Logger logger = new Logger();

	public static synchronized GoogleAnalytics getInstance(Context context) {
		if (instance == null) {
			instance = new GoogleAnalytics();
		}
		return instance;
	}

	public Logger getLogger() {
		return logger;
	}

	public Tracker newTracker(String trackingId) {
		return new Tracker();
	}

	public Tracker newTracker(int configResId) {
		return new Tracker();
	}
}
