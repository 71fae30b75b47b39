// Stand-in for the Metaps Exchanger (full-screen ads): no ad service here; it shows nothing and
// never calls the listener back.
package com.metaps;

import android.app.Activity;

public class Exchanger {
	public static void showFullScreen(Activity activity, ExchangerListener listener, boolean force) {
	}

	public static void showFinishScreen(Activity activity, ExchangerListener listener, boolean force) {
	}
}
