// Stand-in for the DirectTap SDK's DirectTap: no ad service here; Starter starts nothing and
// Icon builds an empty icon slot.
package com.directtap;

import android.app.Activity;

public class DirectTap {
	public static class Starter {
		public Starter(Activity activity, String appId) {
		}

		public Starter setTestMode(boolean testMode) {
			return this;
		}

		public void start() {
		}
	}

	public static class Icon {
		Activity activity;
		int iconSize;

		public Icon(Activity activity) {
			this.activity = activity;
		}

		public Icon setIconNumber(int iconNumber) {
			return this;
		}

		public Icon setIconSize(int iconSize) {
			this.iconSize = iconSize;
			return this;
		}

		public Icon setRefreshTimeInterval(int refreshTimeInterval) {
			return this;
		}

		public Icon setIconOrientation(int iconOrientation) {
			return this;
		}

		public DirectTapIcon build() {
			return new DirectTapIcon(activity, iconSize);
		}
	}
}
