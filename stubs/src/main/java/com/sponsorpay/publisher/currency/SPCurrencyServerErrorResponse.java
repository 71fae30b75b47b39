// Stand-in for the SponsorPay offer-wall SDK's SPCurrencyServerErrorResponse: an error message.
package com.sponsorpay.publisher.currency;

public class SPCurrencyServerErrorResponse {
	String errorMessage;

	public String getErrorMessage() {
		return errorMessage;
	}
}
