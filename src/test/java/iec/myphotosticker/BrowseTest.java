/*
 * Browses the sticker grid through StickerTestBase's taps, drags and frames, then reads the frame
 * list's fields to check which group shows, what each cell decoded and how the Latest order is
 * built. Each test launches with the instruction off, so the first touches reach the grid.
 */
package iec.myphotosticker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class BrowseTest extends StickerTestBase {
	@Test
	public void logoGivesWayToTheGridOfGroupOne() throws InterruptedException {
		launch(false);
		assertEquals(act.stickerCanvas.MainEditor, act.stickerCanvas.status);
		// Group 1 is the cute group, so its 60th cell holds file 060 at the grid's half size.
		assertEquals(1, list().group_ID);
		assertEquals(60, list().dokuyiImg.length);
		assertTrue(list().dokuyiImg[59].sameAs(cell("drawable/cute/cute_stickers_060.png")));
		assertEquals(0, list().banner_off_y, 0);
	}

	@Test
	public void tabTapAndSwipeChangeTheGroupAndDragScrolls() throws InterruptedException {
		launch(false);
		// Tabs are 180 px apart from x 90, so x 630 is tab 3, the greeting group.
		tap(90 + 180 * 3, 50);
		untilLoaded();
		assertEquals(3, list().group_ID);
		assertTrue(list().dokuyiImg[0].sameAs(cell("drawable/greeting/greeting_stickers_001.png")));
		// A leftward swipe moves to the next group (3 to 4), and a rightward one moves back.
		drag(600, 500, 300, 500);
		untilLoaded();
		assertEquals(4, list().group_ID);
		drag(300, 500, 600, 500);
		untilLoaded();
		assertEquals(3, list().group_ID);
		// An upward drag of 400 px scrolls the grid by the same 400 px and leaves the group
		// unchanged.
		drag(300, 900, 300, 500);
		assertEquals(400, list().dokuyi_off_y, 0);
		assertEquals(3, list().group_ID);
	}

	@Test
	public void latestTabListsUsedStickersMostUsedFirst() throws InterruptedException {
		// Saved uses, as an earlier session left them: happy 5 once, love 2 three times.
		prefs().edit().putInt("useTImes_Dokuyi" + (112 * 4 + 4), 1)
				.putInt("useTImes_Dokuyi" + (112 * 6 + 1), 3).commit();
		launch(false);
		tap(90, 50);
		untilLoaded();
		assertEquals(0, list().group_ID);
		// Love has 3 uses and happy has 1, so love comes first, and the third cell stays null
		// because nothing else was used.
		assertTrue(list().dokuyiImg[0].sameAs(cell("drawable/love/love_stickers_002.png")));
		assertTrue(list().dokuyiImg[1].sameAs(cell("drawable/happy/happy_stickers_005.png")));
		assertEquals(null, list().dokuyiImg[2]);
	}

	// File numbers are the index plus one in three digits.
	@Test
	public void stickerFilesAreNumberedInThreeDigits() throws InterruptedException {
		launch(false);
		// Group 9 is talk. selectedBitmap decodes at full size, so it is compared with asset
		// rather than cell.
		list().group_ID = 9;
		int[] index = { 0, 9, 99 };
		String[] file = { "001", "010", "100" };
		for (int i = 0; i < index.length; i++) {
			list().dokuyi_ID = index[i];
			list().selectedBitmap();
			assertTrue(file[i], list().selectBitmap.sameAs(asset("drawable/talk/talk_stickers_" + file[i] + ".png")));
		}
	}

	// The Latest order: use count first, then the newest.
	@Test
	public void latestOrderIsUseCountThenNewest() throws InterruptedException {
		launch(false);
		// Uses {1, 2, 1} with times {100, 50, 200} sort to index 1 (most uses), then 2 (newer of
		// the single uses at 200), then 0.
		FrameListFather.SearchMaximum[] sm = new FrameListFather.SearchMaximum[3];
		int[] uses = { 1, 2, 1 };
		long[] time = { 100, 50, 200 };
		for (int i = 0; i < sm.length; i++) {
			sm[i] = list().new SearchMaximum();
			sm[i].Index = i;
			sm[i].UseTimes = uses[i];
			sm[i].time = time[i];
		}
		FrameListFather.SearchMaximum[] sorted = FrameListFather.BubbleSortArray_Big_Small(sm);
		assertEquals(1, sorted[0].Index);
		assertEquals(2, sorted[1].Index);
		assertEquals(0, sorted[2].Index);
	}
}
