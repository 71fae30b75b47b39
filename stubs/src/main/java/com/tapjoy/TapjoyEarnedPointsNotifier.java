// Stand-in for the Tapjoy offer-wall SDK's TapjoyEarnedPointsNotifier: told of points earned.
package com.tapjoy;

public interface TapjoyEarnedPointsNotifier {
	void earnedTapPoints(int amount);
}
