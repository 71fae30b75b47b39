// Stand-in for the Appnext SDK's PopupClosedInterface: called when the ad popup closes.
package com.appnext.appnextsdk;

public interface PopupClosedInterface {
	void popupClosed();
}
