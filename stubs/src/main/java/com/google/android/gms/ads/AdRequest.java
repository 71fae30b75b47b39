// Stand-in for the AdMob SDK's AdRequest: carries nothing, since there is no ad service here.
package com.google.android.gms.ads;

public class AdRequest {
	public static class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
