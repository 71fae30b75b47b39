// Stand-in for the Metaps offer-wall SDK's Offer: an offer result with its error code.
package net.metaps.sdk;

public class Offer {
	int errorCode;

	public int getErrorCode() {
		return errorCode;
	}
}
