// Replacement for the maker's cross-sell ad platform iec.adcrosssell (not available): a plain
// stand-in with no ad service; only "more apps" opens the store's list of the publisher's apps.
package iec.adcrosssell;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class AdCrossSell {
	public static final String MORE_APPS_URL = "market://search?q=pub:iec";
	Activity act;

	public AdCrossSell(Activity act) {
		this.act = act;
	}

	public static void initIECAdPlatform(Activity act) {
	}

	public static void initPhoneDatas(Activity act) {
	}

	public void showNotification() {
	}

	public void showFullScreen(boolean b) {
	}

	public static void showIECMoreApps(Activity act) {
		act.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(MORE_APPS_URL)));
	}
}
