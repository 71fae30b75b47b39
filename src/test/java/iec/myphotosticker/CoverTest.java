/*
 * Checks the bottom settings icons and the instruction overlay on StickerCover. Each icon's tap is
 * matched to the intent it starts, the about screen is opened and closed by tap and by back, and
 * the instruction's close is checked for persistence in the preferences.
 */
package iec.myphotosticker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import iec.feedback.FeedbackLWPAct;

import org.junit.Test;

public class CoverTest extends StickerTestBase {
	// Settings icon i on the bottom row.
	void tapIcon(int i) {
		// Icons stand 100 px apart from x 50 on the row at y 1120.
		tap(50 + 100 * i, 1120);
	}

	String viewed() throws InterruptedException {
		Intent view = nextStarted();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		return view.getDataString();
	}

	@Test
	public void settingsFanStartsEachActionAndTheAboutScreenCloses() throws InterruptedException {
		launch(false);
		StickerCover cover = act.stickerCanvas.stickerCover;
		tapIcon(1);
		// Until icon 0 has opened the row and its 50 frames have passed, icon 1 starts nothing.
		assertEquals(null, nextStarted());
		tapIcon(0);
		frames(50);
		tapIcon(1);
		assertEquals("market://details?id=iec.chatstickers.free", viewed());
		tapIcon(2);
		assertTrue(viewed().startsWith("market://search"));
		tapIcon(3);
		assertEquals(FeedbackLWPAct.class.getName(), nextStarted().getComponent().getClassName());
		tapIcon(4);
		assertTrue(viewed().contains("facebook"));
		tapIcon(5);
		assertTrue(viewed().contains("plus.google"));
		tapIcon(6);
		frames(2);
		assertEquals(cover.About, cover.status);
		// The tab is recorded first: the tap at y 40 lies on the tab row, and it must only close
		// the about screen, not switch the group.
		int tab = list().banner_dokuyi_ID;
		tap(700, 40);
		assertEquals(cover.MainCover, cover.status);
		assertEquals("the tap did not reach the tabs", tab, list().banner_dokuyi_ID);
		tapIcon(6);
		// Back first closes the about screen; only the second back finishes the activity.
		back();
		assertEquals(cover.MainCover, cover.status);
		assertFalse(act.isFinishing());
		back();
		assertTrue(act.isFinishing());
	}

	@Test
	public void instructionClosesByItsXOrBackAndIsRemembered() throws InterruptedException {
		launch(true);
		StickerCover cover = act.stickerCanvas.stickerCover;
		assertTrue(cover.isInstruction);
		// While the instruction shows, a cell tap shares nothing; its X at (670, 1130) closes it
		// and stores false.
		tap(cellX(0), cellY(0));
		assertEquals(null, nextStarted());
		tap(670, 1130);
		assertFalse(cover.isInstruction);
		assertFalse(prefs().getBoolean("isInstruction", true));

		launch(true);
		back();
		assertFalse(act.stickerCanvas.stickerCover.isInstruction);
		assertFalse(act.isFinishing());
		assertFalse(prefs().getBoolean("isInstruction", true));
	}
}
