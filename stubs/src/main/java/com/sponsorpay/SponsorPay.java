// Stand-in for the SponsorPay offer-wall SDK's SponsorPay: no offer wall is reachable here;
// start does nothing.
package com.sponsorpay;

import android.app.Activity;

public class SponsorPay {
	public static void start(String appId, String userId, String securityToken, Activity activity) {
	}
}
