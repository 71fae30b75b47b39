// Stand-in for the Metaps offer-wall SDK's Factory: no offer wall is reachable here; it shows
// nothing, reports no installs and never calls the Receiver.
package net.metaps.sdk;

import android.app.Activity;

public class Factory {
	public static void initialize(Activity activity, Receiver receiver, String appId, int mode) {
	}

	public static void runInstallReport() {
	}

	public static void launchOfferWall(Activity activity, String userName, String scenario) {
	}
}
