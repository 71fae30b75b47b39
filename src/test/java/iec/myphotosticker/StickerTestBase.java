package iec.myphotosticker;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;

import iec.tools.Func;

import java.time.Duration;

import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * Runs StickerActivity as a device would: the main looper's frames, a draw of the window each
 * frame, touches on the canvas and keys through the activity. Hit points are for the 720 x 1280
 * screen of the qualifiers (the canvas is 1180 high above the banner strip).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public abstract class StickerTestBase {
	@Rule
	public TemporaryFolder sd = new TemporaryFolder();

	ShadowLooper looper = shadowOf(Looper.getMainLooper());
	ActivityController<StickerActivity> controller;
	StickerActivity act;
	Bitmap screen = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);

	@Before
	public void pointSdCardAtTemp() {
		PhotoPreference.sdImgPath = sd.getRoot().getPath() + "/";
	}

	static SharedPreferences prefs() {
		return Func.getPrefer(RuntimeEnvironment.getApplication());
	}

	static void setOnline(boolean online) {
		ShadowConnectivityManager cm = shadowOf(
				RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class));
		if (online) {
			cm.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
					ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		} else {
			cm.clearAllNetworks();
			cm.setActiveNetworkInfo(null);
		}
	}

	// Launches StickerActivity and runs it until the grid of group 1 has loaded.
	StickerActivity launch(boolean instruction) throws InterruptedException {
		prefs().edit().putBoolean("isInstruction", instruction).commit();
		controller = Robolectric.buildActivity(StickerActivity.class).setup();
		act = controller.get();
		untilLoaded();
		return act;
	}

	DokuyiFrameList list() {
		return act.stickerCanvas.stickerEditor.dokuyiFrameList;
	}

	void frames(int n) {
		for (int i = 0; i < n; i++) {
			looper.idleFor(Duration.ofMillis(40));
			act.getWindow().getDecorView().draw(new Canvas(screen));
		}
	}

	// Frames until the shown group's stickers are decoded (for Latest, the used ones) and grown.
	void untilLoaded() throws InterruptedException {
		for (int tries = 0; tries < 1000; tries++) {
			frames(1);
			if (act.stickerCanvas.status == act.stickerCanvas.MainEditor && list().dokuyiImg != null
					&& list().change_dokuyi_Status != 1) {
				int loaded = 0, wanted = list().dokuyiImg.length;
				for (int i = 0; i < list().dokuyiImg.length; i++) {
					if (list().dokuyiImg[i] != null) loaded++;
					if (list().group_ID == 0 && list().SMTemp[i].UseTimes == 0) wanted--;
				}
				if (loaded == wanted) break;
			}
			Thread.sleep(5);
		}
		frames(8);
	}

	void touch(int action, int x, int y) {
		act.stickerCanvas.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	void tap(int x, int y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
		frames(1);
	}

	void drag(int x0, int y0, int x1, int y1) {
		touch(MotionEvent.ACTION_DOWN, x0, y0);
		touch(MotionEvent.ACTION_MOVE, x1, y1);
		touch(MotionEvent.ACTION_UP, x1, y1);
		frames(1);
	}

	// A press held for longer than the 600 ms (wall clock) of a long press, then released.
	void longPress(int x, int y) throws InterruptedException {
		touch(MotionEvent.ACTION_DOWN, x, y);
		Thread.sleep(650);
		frames(2);
		touch(MotionEvent.ACTION_UP, x, y);
		frames(8);
	}

	void back() {
		act.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		frames(1);
	}

	// Grid cell i's centre, as drawn.
	int cellX(int i) {
		return (int) (list().dokuyi_X + (i % 4 + 0.5f) * list().dokuyi_W);
	}

	int cellY(int i) {
		return (int) (list().dokuyi_Y + (i / 4 + 0.5f) * list().dokuyi_H - list().dokuyi_off_y);
	}

	// Waits for an activity started off the main thread (sharing starts its chooser so).
	Intent nextStarted() throws InterruptedException {
		for (int tries = 0; tries < 400; tries++) {
			Intent next = shadowOf(act).getNextStartedActivity();
			if (next != null) return next;
			Thread.sleep(10);
			looper.idle();
		}
		return null;
	}

	Bitmap asset(String path) {
		return Func.getBitmapByAssets(act, path, StickerCanvas.allOpts);
	}

	// A sticker as the grid decodes it into a 172 px cell: at half size.
	Bitmap cell(String path) {
		BitmapFactory.Options half = new BitmapFactory.Options();
		half.inSampleSize = 2;
		return Func.getBitmapByAssets(act, path, half);
	}
}
