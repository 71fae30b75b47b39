/*
 * Starts StickerActivity repeatedly to check its launch counter, the shortcut broadcast, the
 * choice between the AdMob and cross-sell banners, and that onDestroy reaches Activity's own
 * during the logo.
 */
package iec.myphotosticker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

public class StickerActivityTest extends StickerTestBase {
	/**
	 * Builds a fresh activity without waiting for the grid; each call counts as a launch.
	 */
	StickerActivity start() {
		return act = Robolectric.buildActivity(StickerActivity.class).setup().get();
	}

	/**
	 * Counts every shortcut-install broadcast the application has sent so far and asserts that
	 * each one targets LauncherActivity.
	 */
	int shortcutBroadcasts() {
		int n = 0;
		List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
		for (Intent i : sent) {
			if ("com.android.launcher.action.INSTALL_SHORTCUT".equals(i.getAction())) {
				n++;
				assertEquals(LauncherActivity.class.getName(), ((Intent) i.getParcelableExtra(
						Intent.EXTRA_SHORTCUT_INTENT)).getComponent().getClassName());
			}
		}
		return n;
	}

	@Test
	public void startCountsTheLaunchShowsAdMobAndAddsTheShortcutOnce() {
		start();
		assertEquals(1, prefs().getInt("runActTimes_7", 0));
		assertEquals(View.VISIBLE, act.adMob.getVisibility());
		assertEquals(View.GONE, act.iecDirectTapCrossSellBanner.getVisibility());
		assertEquals(1, shortcutBroadcasts());
		start();
		assertEquals(2, prefs().getInt("runActTimes_7", 0));
		// The second start raises the count to 2 but sends no second shortcut.
		assertEquals(1, shortcutBroadcasts());
	}

	// Leaving while the logo still runs: the device checks, as here, that onDestroy reached
	// Activity's own.
	@Test
	public void destroyDuringTheLogoReachesActivityOnDestroy() {
		controller = Robolectric.buildActivity(StickerActivity.class).setup();
		act = controller.get();
		assertTrue(act.stickerCanvas.status != act.stickerCanvas.MainEditor);
		// The flag is reset first, so finding it true after destroy shows that Activity.onDestroy
		// ran.
		ReflectionHelpers.setField(act, "mCalled", false);
		controller.destroy();
		assertTrue((Boolean) ReflectionHelpers.getField(act, "mCalled"));
	}

	// Launches 1-5 show AdMob, 6-10 the cross-sell banner, 11 AdMob again; offline neither.
	@Test
	public void bannerAlternatesEveryFiveLaunches() {
		int[] launches = { 5, 6, 10, 11 };
		boolean[] adMob = { true, false, false, true };
		for (int i = 0; i < launches.length; i++) {
			// The stored count is set one below the wanted launch because start adds one. For
			// example, 5 becomes 6, which shows the cross-sell banner.
			prefs().edit().putInt("runActTimes_7", launches[i] - 1).commit();
			start();
			assertEquals("launch " + launches[i], adMob[i], act.adMob.getVisibility() == View.VISIBLE);
			assertEquals("launch " + launches[i], !adMob[i],
					act.iecDirectTapCrossSellBanner.getVisibility() == View.VISIBLE);
		}
		// Offline, both banners stay hidden.
		setOnline(false);
		start();
		assertTrue(act.adMob.getVisibility() == View.GONE
				&& act.iecDirectTapCrossSellBanner.getVisibility() == View.GONE);
	}
}
