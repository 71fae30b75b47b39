package iec.myphotosticker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import iec.livewallpaper.template.inapps.TapjoyMetapsIAB;

import java.lang.reflect.Field;

import net.metaps.sdk.Receiver;

import org.junit.Test;

public class UnlockTest extends StickerTestBase {
	// The unlock button stands where the share button does.
	static final int UNLOCK_X = 360, UNLOCK_Y = 760;

	// Scrolls the grid so that cell 20, the first locked one, is in view, and taps it.
	void tapCell20() {
		drag(300, 900, 300, 500);
		tap(cellX(20), cellY(20));
		frames(8);
	}

	@Test
	public void lockedStickerAsksToUnlockAndCoinsUnlockItsGroup() throws Exception {
		launch(false);
		tapCell20();
		assertTrue(list().isShare && list().isAskUnlock);
		tap(UNLOCK_X, UNLOCK_Y);
		frames(2);
		Field wait = TapjoyMetapsIAB.class.getDeclaredField("waitForUpdate");
		wait.setAccessible(true);
		assertTrue("offer wall opened", wait.getBoolean(act.tmiab));
		assertFalse(list().isUnLock[1]);

		// The offer wall pays 20 coins (the test's own call, as its SDK would).
		Field receiver = TapjoyMetapsIAB.class.getDeclaredField("metapsReceiver");
		receiver.setAccessible(true);
		((Receiver) receiver.get(act.tmiab)).retrieve(20, null);
		tap(UNLOCK_X, UNLOCK_Y);
		frames(2);
		assertTrue(list().isUnLock[1]);
		assertTrue(prefs().getBoolean("Lock_Dokuyi1", false));
		assertEquals(2, act.tmiab.getRealCoins());
		assertFalse(list().isAskUnlock);
	}

	// From index 20 a locked group asks; below it, and in an unlocked group, a tap shares.
	@Test
	public void lockRuleIsUnLockNumPerLockedGroup() throws InterruptedException {
		prefs().edit().putBoolean("Lock_Dokuyi3", true).commit();
		launch(false);
		tap(cellX(19), cellY(19));
		assertNotNull("shared", nextStarted());
		tapCell20();
		assertTrue(list().isAskUnlock);
		back();
		frames(8);
		tap(90 + 180 * 3, 50);
		untilLoaded();
		tapCell20();
		assertFalse(list().isAskUnlock);
		assertNotNull("shared", nextStarted());
	}

	// Free coins are spent first, then earned ones make up the rest.
	@Test
	public void freeCoinsAreSpentBeforeEarnedOnes() throws InterruptedException {
		prefs().edit().putInt("coinfree", 30).putInt("metapscoin", 20).commit();
		launch(false);
		act.chargeMoney2(1, 1);
		act.tmiab.startPurchased();
		frames(2);
		assertEquals(12, act.tmiab.getCoinFree());
		assertEquals(20, act.tmiab.getRealCoins());
		act.chargeMoney2(1, 2);
		act.tmiab.startPurchased();
		frames(2);
		assertEquals(0, act.tmiab.getCoinFree());
		assertEquals(14, act.tmiab.getRealCoins());
		assertTrue(list().isUnLock[1] && list().isUnLock[2]);
	}
}
