package iec.myphotosticker;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

/**
 * The full-screen view of StickerActivity. It runs one frame about every 40 ms on the main looper:
 * the cover's logic, then, once the logo is over (status MainEditor), the frame list's. It draws
 * and passes touches in the same order.
 */
public class StickerCanvas extends View {
	// Every asset decode passes these options.
	public static BitmapFactory.Options allOpts = new BitmapFactory.Options();

	public StickerEditor stickerEditor;
	public StickerCover stickerCover;
	int status = 0;
	int MainEditor = 1;
	// The share frame's text face. No font file is named, so it is the system's default.
	Typeface face = Typeface.DEFAULT;

	Handler frameHandler = new Handler();
	Runnable frame = new Runnable() {
		@Override
		public void run() {
			stickerCover.logicCover();
			if (status == MainEditor) {
				stickerEditor.dokuyiFrameList.dokuyiLogic();
			}
			invalidate();
			frameHandler.postDelayed(this, 40);
		}
	};

	public StickerCanvas(Context context) {
		super(context);
		stickerEditor = new StickerEditor();
		stickerCover = new StickerCover(context);
		frameHandler.post(frame);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// The window is gone, so its frames stop: they would run against a newer activity.
		frameHandler.removeCallbacks(frame);
	}

	public void drawBackground(Canvas canvas) {
		canvas.drawColor(0xff6fa8dc);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		drawBackground(canvas);
		// drawDokuyi also sets the grid geometry that the touch handlers read.
		if (status == MainEditor) {
			stickerEditor.dokuyiFrameList.drawDokuyi(canvas);
		}
		stickerCover.onDrawCover(canvas);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int x = (int) event.getX();
		int y = (int) event.getY();
		// Decided before the cover acts, so a tap that closes the about screen does not reach the
		// grid under it.
		boolean toList = status == MainEditor && stickerCover.status == stickerCover.MainCover;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			stickerCover.pointerPressed(x, y);
			if (toList) stickerEditor.dokuyiFrameList.pointerPressed(x, y);
			break;
		case MotionEvent.ACTION_MOVE:
			stickerCover.pointerDragged(x, y);
			if (toList) stickerEditor.dokuyiFrameList.pointerDragged(x, y);
			break;
		case MotionEvent.ACTION_UP:
			stickerCover.pointerReleased(x, y);
			if (toList) stickerEditor.dokuyiFrameList.pointerReleased(x, y);
			break;
		}
		return true;
	}
}
