/*
 * Builds a horizontally scrolling row that mixes DirectTap ad icons with fixed cross-sell icons,
 * and opens the tapped app or its Google Play page. ad_data decides each slot: a positive value
 * adds a DirectTap icon with that icon number when online, and a zero takes the next pair from
 * cs_icons and cs_pkgname. The banner adds this row on creation. If it is offline at that moment,
 * it registers a callback with IEC_NetworkStatusChecker that clears the row and builds it again.
 */
package iec.myphotosticker;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.directtap.DirectTap;
import com.directtap.DirectTapIcon;

import iec.chatstickers.free.R;
import iec.tools.Func;
import iec.utils.IEC_NetworkStatusChecker;
import iec.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class IECDirectTapCrossSellBanner extends LinearLayout {
	/**
	 * Every constructor takes an Activity, which is why initMyData can cast getContext() back to
	 * Activity.
	 */
	public IECDirectTapCrossSellBanner(Activity activity) {
		super(activity);
		initMyData();
	}

	public IECDirectTapCrossSellBanner(Activity activity, AttributeSet attrs) {
		super(activity, attrs);
		initMyData();
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public IECDirectTapCrossSellBanner(Activity activity, AttributeSet attrs,
			int defStyle) {
		super(activity, attrs, defStyle);
		initMyData();
	}

	// Here different icon you can show. You can fill empty space with our APPs.
	static int[] ad_data = { 1, 1, 1, 0, 0, 1, 1, 1, 0, 0, 1, 1, 1, 0, 0 };

	private void initMyData() {
		// here initial background function.
		setGravity(Gravity.CENTER);
		// An alpha of 190 out of 255 gives a partly see-through white behind the icons.
		setBackgroundColor(Color.argb(190, 255, 255, 255));
		// here set layout
		addView(getScrollBanner((Activity) getContext()), LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// here check whether network is on.
		if (!Utils.isNetworkAvailable(getContext())) {
			// DirectTap slots are skipped while offline, so the callback drops the current row and
			// builds a fresh one that can include them.
			IEC_NetworkStatusChecker.CheckIfNetworkAvlb(
					(Activity) getContext(), new Handler(),
					new IEC_NetworkStatusChecker.DoIfNetwork() {

						@Override
						public void toDo() {
							removeAllViews();
							addView(
									getScrollBanner((Activity) getContext()),
									LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
						}
					}, false);
		}
	}

	// For Cross Sell APPs
	// Fill rest of icons with our APPs icons
	// icon number must be same as ad_data
	static int[] cs_icons = { R.drawable.icon_framesforever,
			R.drawable.icon_photomytext, iec.adcross.R.drawable.icon_charsticker3,
			R.drawable.icon_myphotosticker, R.drawable.icon_mylittlewonderland,
			iec.adcross.R.drawable.icon_redshelter };
	/**
	 * Paired with cs_icons by index. The loop stops taking cross-sell slots at this array's
	 * length, so cs_icons needs at least as many entries. With six zeros in ad_data and six
	 * packages here, every zero slot gets a cross-sell icon.
	 */
	static String[] cs_pkgname = { "iec.framesforever.free",
			"iec.photo.mytext", "iec.mychatsticker3.free",
			"iec.myphotosticker.iab",
			"iec.livewallpaper.mylittlewonderland.iab",
			"iec.livewallpaper.redshelter.hd.google.iab" };

	public static View getScrollBanner(Activity act) {
		HorizontalScrollView hsv = new HorizontalScrollView(act);
		hsv.setHorizontalScrollBarEnabled(false);
		LinearLayout cross_sell_iec = new LinearLayout(act);
		hsv.addView(cross_sell_iec);
		cross_sell_iec.setGravity(Gravity.CENTER_VERTICAL);
		int crossSellCount = 0;
		
		// DirectTap is started with the app's id on every call, before any icon is built.
		new DirectTap.Starter(act, act.getString(R.string.directtap_id))
				.setTestMode(false).start();

		for (int icon_i = 0; icon_i < ad_data.length; icon_i++) {
			// A zero slot uses a cross-sell icon only while unused pairs remain. After that, it
			// falls through to the DirectTap branch with icon number 0.
			if (!(ad_data[icon_i] > 0) && crossSellCount < cs_pkgname.length) {
				View.inflate(act, R.layout.iec_app_ad_icon_first_small,
						cross_sell_iec);
				// View.inflate attaches the layout to cross_sell_iec, so the new icon is its last
				// child. The layout's root must be an ImageView for this cast to work.
				ImageView banner_icon_cross_sell = (ImageView) cross_sell_iec
						.getChildAt(cross_sell_iec.getChildCount() - 1);
				banner_icon_cross_sell
						.setImageResource(cs_icons[crossSellCount]);
				ConnectGoogleClickEventForView(banner_icon_cross_sell,
						cs_pkgname[crossSellCount]); // Here setting onclick event
										// for View
				crossSellCount++;
			} else {
				// No DirectTap icon is added without a network, so the row stays shorter until it
				// is rebuilt.
				if (Utils.isNetworkAvailable(act)) {
					DirectTapIcon directTap = new DirectTap.Icon(act)
							.setIconNumber(ad_data[icon_i])
							.setIconSize(45)
							.setRefreshTimeInterval(60 * 1000)
							.setIconOrientation(0)
							.build();

					cross_sell_iec.addView(directTap);
				}
			}
		}
		return hsv;
	}
	
	public static void ConnectGoogleClickEventForView(View v, final String targetPackageName){
		v.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// here open the app, or its google play page
				goToApps(v.getContext(), targetPackageName);
			}
		});
	}

	public static void ConnectGooglePlay(Context context, String fullVerLink) {
		Intent installIntent = new Intent(Intent.ACTION_VIEW);
		installIntent.setData(Uri.parse(fullVerLink));
		context.startActivity(installIntent);
	}

	public static void goToApps(Context context, String appsPackname) {
		if (isAvailable(context, appsPackname)) {
			Intent LaunchIntent = context.getPackageManager()
					.getLaunchIntentForPackage(appsPackname);
			context.startActivity(LaunchIntent);
		} else {
			if (!Utils.isNetworkAvailable(context)) {
				Utils.notifyNetworkSet(new Handler(), context);
			} else {
				String url = "market://details?id=" + appsPackname;
				Func.ConnectGooglePlay(context, url);
			}
		}
	}

	private static boolean isAvailable(Context context, String packageName) {
		// Check if the application exists or not
		final PackageManager packageManager = context.getPackageManager();
		// Only the package names of the returned list are compared with the requested one.
		List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
		List<String> pName = new ArrayList<String>();
		if (pinfo != null) {
			for (int i = 0; i < pinfo.size(); i++) {
				String pn = pinfo.get(i).packageName;
				pName.add(pn);
			}
		}
		return pName.contains(packageName);
	}
}
