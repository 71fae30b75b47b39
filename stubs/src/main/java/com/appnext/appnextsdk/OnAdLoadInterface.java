// Stand-in for the Appnext SDK's OnAdLoadInterface: called when an ad has loaded.
package com.appnext.appnextsdk;

public interface OnAdLoadInterface {
	void adLoaded();
}
