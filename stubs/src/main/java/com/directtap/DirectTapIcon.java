// Stand-in for the DirectTap SDK's DirectTapIcon: no ad service here; a view of the icon size
// that shows an empty ad slot (a plain light-grey square).
package com.directtap;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

public class DirectTapIcon extends View {
	int sizePx;

	DirectTapIcon(Activity activity, int iconSizeDp) {
		super(activity);
		sizePx = Math.round(iconSizeDp * activity.getResources().getDisplayMetrics().density);
		setBackgroundColor(Color.LTGRAY);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(sizePx, sizePx);
	}
}
