/*
 * Exercises the cross-sell banner's icon strip both offline and online, counting its ad icons and
 * clicking its first plain icon.
 */
package iec.myphotosticker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;

import com.directtap.DirectTapIcon;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class CrossSellBannerTest extends StickerTestBase {
	ViewGroup icons() {
		// The banner's first child is a horizontal scroll, and that scroll's first child holds the
		// icons.
		HorizontalScrollView scroll = (HorizontalScrollView) act.iecDirectTapCrossSellBanner.getChildAt(0);
		return (ViewGroup) scroll.getChildAt(0);
	}

	ImageView firstCrossSellIcon() {
		for (int i = 0; ; i++) {
			if (icons().getChildAt(i) instanceof ImageView) return (ImageView) icons().getChildAt(i);
		}
	}

	int adIcons() {
		int n = 0;
		for (int i = 0; i < icons().getChildCount(); i++) {
			if (icons().getChildAt(i) instanceof DirectTapIcon) n++;
		}
		return n;
	}

	@Test
	public void iconAsksForNetworkOfflineAndOpensItsStorePageOnceRebuiltOnline() throws InterruptedException {
		setOnline(false);
		launch(false);
		// Offline, the strip has no ad icons, and a click only raises a dialog asking for a
		// network.
		assertEquals(0, adIcons());
		firstCrossSellIcon().performClick();
		looper.idle();
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());

		setOnline(true);
		// After 4 seconds back online, the strip holds 9 ad icons, and the first icon opens its
		// store page.
		looper.idleFor(Duration.ofSeconds(4));
		assertEquals(9, adIcons());
		firstCrossSellIcon().performClick();
		assertEquals("market://details?id=iec.framesforever.free", nextStarted().getDataString());
	}
}
