// Stand-in for the Appnext SDK's Appnext: no ad service here; nothing loads by itself, and
// showBubble reports "no ads" later, on the main looper.
package com.appnext.appnextsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class Appnext {
	NoAdsInterface noAdsInterface;

	public Appnext(Context context) {
	}

	public void setAppID(String appID) {
	}

	public void setAdLoadInterface(OnAdLoadInterface adLoadInterface) {
	}

	public void setPopupClosedCallback(PopupClosedInterface popupClosedInterface) {
	}

	public void setNoAdsInterface(NoAdsInterface noAdsInterface) {
		this.noAdsInterface = noAdsInterface;
	}

	public void showBubble() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (noAdsInterface != null) {
					noAdsInterface.noAds();
				}
			}
		});
	}
}
