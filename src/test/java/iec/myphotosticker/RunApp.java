package iec.myphotosticker;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start: does the host's part under Robolectric. It launches LauncherActivity, runs the main
 * looper, follows each activity that is started, runs StickerActivity's frames until the sticker
 * grid shows, and writes the screen to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RunApp {
	@Test
	public void run() throws Exception {
		ShadowLooper looper = shadowOf(Looper.getMainLooper());
		ActivityController<? extends Activity> controller = Robolectric.buildActivity(LauncherActivity.class).setup();
		System.out.println("started: " + LauncherActivity.class.getName());
		looper.idleFor(Duration.ofSeconds(6));
		Intent next;
		while ((next = shadowOf(controller.get()).getNextStartedActivity()) != null
				&& next.getComponent() != null) {
			controller.pause();
			System.out.println("started: " + next.getComponent().getClassName());
			controller = Robolectric.buildActivity(
					Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup();
			looper.idle();
		}
		StickerActivity sticker = (StickerActivity) controller.get();
		Bitmap screen = Bitmap.createBitmap((int) StickerActivity.WIDTH, (int) StickerActivity.RHEIGHT,
				Bitmap.Config.ARGB_8888);
		// A device draws every frame; the frame list's geometry comes from drawing.
		for (int frame = 0; frame < 150; frame++) {
			looper.idleFor(Duration.ofMillis(40));
			Thread.sleep(10);
			sticker.getWindow().getDecorView().draw(new Canvas(screen));
		}
		System.out.println("screen: " + (sticker.stickerCanvas.status == sticker.stickerCanvas.MainEditor
				? "sticker grid" : "logo"));
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			screen.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
