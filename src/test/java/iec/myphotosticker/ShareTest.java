/*
 * Shares stickers from the grid by tap, by long press and the share frame, and through empty
 * cells. It checks the chooser wrapping ACTION_SEND, the temporary JPEG, and the use count the
 * share records.
 */
package iec.myphotosticker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.File;

import org.junit.Test;

public class ShareTest extends StickerTestBase {
	// The share frame's X and Share button, as drawn for a 240 px sticker.
	static final int X_X = 600, X_Y = 300, SHARE_X = 360, SHARE_Y = 760;

	/**
	 * A share is a chooser around ACTION_SEND whose stream is temp.jpg under sdImgPath, and that
	 * file must decode.
	 */
	void assertShared() throws InterruptedException {
		Intent chooser = nextStarted();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		File jpeg = new File(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
		assertEquals(new File(PhotoPreference.sdImgPath, "temp.jpg"), jpeg);
		assertTrue(BitmapFactory.decodeFile(jpeg.getPath()) != null);
	}

	@Test
	public void tapSharesTheStickerCountsItAndResumeDeletesTheFile() throws InterruptedException {
		launch(false);
		tap(cellX(5), cellY(5));
		assertShared();
		// Sticker 5 of group 1 counts under key 112 + 5 = 117.
		assertEquals(1, prefs().getInt("useTImes_Dokuyi" + (112 + 5), 0));
		// A pause and resume of the activity deletes the shared temp file.
		controller.pause().resume();
		assertFalse(new File(PhotoPreference.sdImgPath, "temp.jpg").exists());
	}

	@Test
	public void longPressOpensTheShareFrameWhichClosesAndShares() throws InterruptedException {
		launch(false);
		longPress(cellX(2), cellY(2));
		assertTrue(list().isShare);
		tap(X_X, X_Y);
		// Eight frames give the frame time to close after the X or back.
		frames(8);
		assertFalse(list().isShare);

		longPress(cellX(2), cellY(2));
		back();
		frames(8);
		assertFalse(list().isShare);

		longPress(cellX(2), cellY(2));
		tap(SHARE_X, SHARE_Y);
		assertShared();
		assertFalse(list().isShare);
	}

	// Cells with no sticker: an unused Latest cell tapped after the frame was closed shares
	// nothing, and a long press past a group's last sticker opens no frame.
	@Test
	public void emptyCellsNeitherShareNorOpenTheFrame() throws InterruptedException {
		prefs().edit().putInt("useTImes_Dokuyi" + (112 * 4 + 4), 1).commit();
		launch(false);
		tap(90, 50);
		untilLoaded();
		// Cell 0 of Latest holds the one used sticker, so its frame opens. Cell 1 is unused, so
		// the tap after closing shares nothing.
		longPress(cellX(0), cellY(0));
		tap(X_X, X_Y);
		frames(8);
		tap(cellX(1), cellY(1));
		assertFalse(act.isSharePic);

		tap(90 + 180 * 2, 50);
		untilLoaded();
		// Tab 2's grid is scrolled up by 840 px so that cell 39, past its last sticker, is in
		// view.
		drag(300, 980, 300, 140);
		longPress(cellX(39), cellY(39));
		assertFalse(list().isShare);
	}
}
