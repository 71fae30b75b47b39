package iec.myphotosticker;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.shadows.ShadowEnvironment;

public class PhotoPreferenceTest extends StickerTestBase {
	@Test
	public void cameraResultDecodesTheFileTheCameraWrote() throws Exception {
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
}
