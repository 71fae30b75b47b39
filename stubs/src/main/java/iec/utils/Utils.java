// Replacement for the maker's helper library iec.utils (not available): the network check and
// the "no network" dialog.
package iec.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.provider.Settings;

public class Utils {
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static void notifyNetworkSet(Handler hr, final Context context) {
		hr.post(new Runnable() {
			public void run() {
				new AlertDialog.Builder(context)
						.setMessage("No network connection. Please check your network settings.")
						.setPositiveButton("Settings", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								context.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
							}
						})
						.setNegativeButton("Cancel", null)
						.show();
			}
		});
	}
}
