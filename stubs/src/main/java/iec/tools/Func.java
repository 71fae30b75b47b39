// Replacement for the maker's helper library iec.tools (not available): static helpers for
// preferences, assets, links, the loading dialog and debug logging.
package iec.tools;

import java.io.IOException;
import java.io.InputStream;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;

public class Func {
	public static final String PREFER_NAME = "iec_prefer";
	public static final String FACEBOOK_URL = "https://www.facebook.com";
	public static final String GOOGLE_PLUS_URL = "https://plus.google.com";
	static ProgressDialog loading;

	public static SharedPreferences getPrefer(Context context) {
		return context.getSharedPreferences(PREFER_NAME, Context.MODE_PRIVATE);
	}

	public static void DeBugSword(String s) {
		Log.d("DeBugSword", s);
	}

	public static void DeBugSword(float f) {
		DeBugSword(String.valueOf(f));
	}

	public static String getVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	public static Bitmap getBitmapByAssets(Context context, String path) {
		return getBitmapByAssets(context, path, null);
	}

	public static Bitmap getBitmapByAssets(Context context, String path, BitmapFactory.Options opts) {
		InputStream is = getInputStreamByAssets(context, path);
		if (is == null) {
			return null;
		}
		Bitmap bmp = BitmapFactory.decodeStream(is, null, opts);
		try {
			is.close();
		} catch (IOException e) {
		}
		return bmp;
	}

	public static InputStream getInputStreamByAssets(Context context, String path) {
		try {
			return context.getAssets().open(path);
		} catch (IOException e) {
			return null;
		}
	}

	// Sorts the first n entries of a, largest first, and returns a.
	public static int[] BubbleSortArray_Big_Small(int[] a, int n) {
		for (int i = 0; i < n - 1; i++) {
			for (int j = 0; j < n - 1 - i; j++) {
				if (a[j] < a[j + 1]) {
					int t = a[j];
					a[j] = a[j + 1];
					a[j + 1] = t;
				}
			}
		}
		return a;
	}

	public static void ConnectGooglePlay(Context context, String url) {
		context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}

	public static void ConnectOurFacebook(Context context) {
		ConnectGooglePlay(context, FACEBOOK_URL);
	}

	public static void ConnectOurGooglePlus(Context context) {
		ConnectGooglePlay(context, GOOGLE_PLUS_URL);
	}

	public static void showLoading(final Context context, Handler hr) {
		hr.post(new Runnable() {
			public void run() {
				loading = ProgressDialog.show(context, null, "Loading...");
			}
		});
	}

	public static void dismissLoading(Handler hr) {
		hr.post(new Runnable() {
			public void run() {
				if (loading != null) {
					loading.dismiss();
					loading = null;
				}
			}
		});
	}

	public static float getFontHeight(Paint paint) {
		Paint.FontMetrics fm = paint.getFontMetrics();
		return fm.descent - fm.ascent;
	}

	public static void slp(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
		}
	}
}
