/*
 * Drives PhotoPreference.choosePhoto for the camera (0) and the gallery (1). The test plays the
 * other app's side, writing the picture or serving the provider cursor, then hands the result back
 * to the activity.
 */
package iec.myphotosticker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.FileOutputStream;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowEnvironment;

public class PhotoPreferenceTest extends StickerTestBase {
	@Test
	public void cameraResultDecodesTheFileTheCameraWrote() throws Exception {
		// Both paths first need external storage reported as mounted.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		launch(false);
		PhotoPreference.choosePhoto(act, 0);
		Intent camera = shadowOf(act).getNextStartedActivity();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// The camera's part: it writes its picture where it was told.
		Uri out = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		try (FileOutputStream file = new FileOutputStream(out.getPath())) {
			Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, file);
		}
		shadowOf(act).receiveResult(camera, Activity.RESULT_OK, new Intent());
		assertEquals(64, PhotoPreference.bit.getWidth());
		assertEquals(48, PhotoPreference.bit.getHeight());
	}

	// The gallery's provider finds no file for the picked item: the result is dropped, the cursor
	// closed.
	@Test
	public void galleryResultWithNoFileIsDropped() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// The activity is only built, not run until the grid loads, since only the result path
		// matters here.
		act = Robolectric.buildActivity(StickerActivity.class).setup().get();
		PhotoPreference.choosePhoto(act, 1);
		Intent pick = shadowOf(act).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		Uri picked = Uri.parse("content://gallery.app/picked/7");
		// The cursor has the DATA column but no rows, so the picked item yields no file path.
		RoboCursor none = new RoboCursor();
		none.setColumnNames(Arrays.asList(MediaStore.Images.Media.DATA));
		shadowOf(act.getContentResolver()).setCursor(picked, none);
		shadowOf(act).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
		// The cursor is closed even though the result is dropped.
		assertTrue(none.isClosed());
	}
}
