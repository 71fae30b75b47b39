// Stand-in for Google Analytics' Logger: there is nothing to log.
package com.google.android.gms.analytics;

public class Logger {
	public void setLogLevel(int level) {
	}

	public static class LogLevel {
		public static final int VERBOSE = 0;
	}
}
