// Stand-in for the Tapjoy offer-wall SDK's TapjoyConnect: no offer wall is reachable here; it
// shows nothing and never calls a notifier.
package com.tapjoy;

import android.content.Context;

public class TapjoyConnect {
	static TapjoyConnect instance;

	public static void requestTapjoyConnect(Context context, String appId, String secretKey) {
		instance = new TapjoyConnect();
	}

	public static TapjoyConnect getTapjoyConnectInstance() {
		return instance;
	}

	public void setEarnedPointsNotifier(TapjoyEarnedPointsNotifier notifier) {
	}

	public void getTapPoints(TapjoyNotifier notifier) {
	}

	public void showOffers() {
	}

	public void spendTapPoints(int amount, TapjoySpendPointsNotifier notifier) {
	}
}
