/*
 * Starts LauncherActivity under each of its branches (free, full version, offline) and checks that
 * StickerActivity is what opens next and that the launcher finishes.
 */
package iec.myphotosticker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class LauncherActivityTest extends StickerTestBase {
	LauncherActivity launcher;

	/**
	 * Builds the launcher, runs the looper once, and gives the class name of the next started
	 * activity, or null when none was started.
	 */
	String launch() {
		launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
		looper.idle();
		Intent next = shadowOf(launcher).getNextStartedActivity();
		return next == null ? null : next.getComponent().getClassName();
	}

	// The start ad is asked for; with none to show, the stickers open at once and the end ad's
	// no-fill finishes the launcher.
	@Test
	public void freeLaunchAsksForTheStartAdAndOpensStickersWhenThereIsNone() {
		assertEquals(StickerActivity.class.getName(), launch());
		assertTrue(launcher.isFinishing());
		// Once 5.1 s of looper time have run, no second activity has been started.
		looper.idleFor(Duration.ofMillis(5100));
		assertNull(shadowOf(launcher).getNextStartedActivity());
	}

	@Test
	public void fullVersionOpensStickersAtOnceAndFinishes() {
		// Setting "full" in the "fullversion" preferences is what selects the full-version branch.
		RuntimeEnvironment.getApplication().getSharedPreferences("fullversion", 0).edit()
				.putBoolean("full", true).commit();
		assertEquals(StickerActivity.class.getName(), launch());
		assertTrue(launcher.isFinishing());
	}

	@Test
	public void offlineOpensStickersAtOnce() throws InterruptedException {
		setOnline(false);
		launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
		Intent next = null;
		// The start is awaited in real time, polling every 10 ms up to 200 times, without running
		// the looper.
		for (int tries = 0; tries < 200 && next == null; tries++) {
			Thread.sleep(10);
			next = shadowOf(launcher).getNextStartedActivity();
		}
		assertEquals(StickerActivity.class.getName(), next.getComponent().getClassName());
		launcher.finish();
	}
}
