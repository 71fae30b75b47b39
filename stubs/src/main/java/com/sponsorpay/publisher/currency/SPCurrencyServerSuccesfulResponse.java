// Stand-in for the SponsorPay offer-wall SDK's SPCurrencyServerSuccesfulResponse: the coins
// earned since the last query.
package com.sponsorpay.publisher.currency;

public class SPCurrencyServerSuccesfulResponse {
	double deltaOfCoins;

	public double getDeltaOfCoins() {
		return deltaOfCoins;
	}
}
