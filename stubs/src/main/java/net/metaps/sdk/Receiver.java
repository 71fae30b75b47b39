// Stand-in for the Metaps offer-wall SDK's Receiver: told of errors and of coins earned.
package net.metaps.sdk;

public interface Receiver {
	boolean finalizeOnError(Offer offer);

	boolean retrieve(int amount, Offer offer);
}
