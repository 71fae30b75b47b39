// Stand-in for the SponsorPay offer-wall SDK's SponsorPayPublisher: no offer wall is reachable
// here; it never calls the currency listener, and the offer-wall intent names no activity.
package com.sponsorpay.publisher;

import android.content.Context;
import android.content.Intent;

import com.sponsorpay.publisher.currency.SPCurrencyServerListener;

public class SponsorPayPublisher {
	public static void requestNewCoins(Context context, SPCurrencyServerListener listener) {
	}

	public static Intent getIntentForOfferWallActivity(Context context, boolean shouldStayOpen) {
		return new Intent();
	}
}
