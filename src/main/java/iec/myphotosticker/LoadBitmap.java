package iec.myphotosticker;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

public class LoadBitmap {
	// The decoded image file, or null when it can't be read.
	public static Bitmap getBitmap(String path) {
		return BitmapFactory.decodeFile(path);
	}

	public static Bitmap getBitmap(File file) {
		return getBitmap(file.getAbsolutePath());
	}
}
