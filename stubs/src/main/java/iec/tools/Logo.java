// Replacement for the maker's helper library iec.tools (not available): the opening splash,
// one colour with the app's name, shown for 50 frames (about two seconds at 40 ms a frame).
package iec.tools;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

public class Logo {
	static final int FRAMES = 50;
	String name;
	int frame = 0;

	public Logo(Context context) {
		name = context.getString(iec.libs.utils.R.string.app_name);
	}

	public void draw(Canvas canvas, Paint paint, float w, float h) {
		canvas.drawColor(0xff1e88e5);
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(0xffffffff);
		paint.setTextSize(w / 12);
		canvas.drawText(name, (w - paint.measureText(name)) / 2, (h + paint.getTextSize()) / 2, paint);
	}

	public boolean logic() {
		frame++;
		return frame >= FRAMES;
	}
}
