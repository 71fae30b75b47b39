/*
 * Hosts the sticker editor: it lays out a full-screen StickerCanvas above a bottom banner area,
 * counts launches in shared preferences, and uses that count plus a root check to choose between
 * an AdMob banner and a cross-sell banner. The back key is routed into the canvas's editor and
 * cover states, and activity results go to PhotoPreference. In-app purchases unlock frames in the
 * editor's frame list. It also creates a home-screen shortcut once, shows Exchanger and cross-sell
 * full-screen ads, and keeps Google Analytics trackers running between onStart and onStop. The
 * static stickerActivity field exposes the running instance, and the purchase helpers reach the
 * frame list through it.
 */
package iec.myphotosticker;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Logger;
import com.google.android.gms.analytics.Tracker;
import com.metaps.Exchanger;
import com.metaps.ExchangerListener;

import iec.adcrosssell.AdCrossSell;
import iec.chatstickers.free.R;
import iec.livewallpaper.template.inapps.IEC_Inapp_Result;
import iec.livewallpaper.template.inapps.TapjoyMetapsIAB;
import iec.tools.Func;
import iec.utils.Utils;

import java.io.File;
import java.util.HashMap;
import java.util.List;

public class StickerActivity extends Activity  {
	/**
	 * Assigned at the top of onCreate, before any code below uses it, so it points at the most
	 * recently created instance.
	 */
	public static StickerActivity stickerActivity;

	public StickerCanvas stickerCanvas;
	/**
	 * The defaults are overwritten in onCreate from the display: WIDTH and RHEIGHT are the full
	 * screen size, and HEIGHT is the screen height minus the banner height chosen there.
	 */
	public static float WIDTH = 240,HEIGHT = 320,RHEIGHT = 320;
	/**
	 * Holds the inflated banner layout that sits at the bottom of the screen; initADs looks up its
	 * children by id, so it must be inflated first.
	 */
	static RelativeLayout AdBannerView = null;
	Boolean isAutoDestroy = false;
	boolean rootbool = false;
	String[] bannerCountries = {"US","UK","AU","DE","IT","FR","IN","ID","TW","HK","SG","MY","ZA"};

	/**
	 * runActTimes is the launch count, persisted under the key in runActTimesStr and incremented
	 * once per onCreate, so the first launch sees 1.
	 */
	int runActTimes = 0;
	boolean isSharePic = false,adFinishReady = false;
	String runActTimesStr = "runActTimes_7";
	String phoneId = "";

	Handler hr;
	TapjoyMetapsIAB tmiab;
	InterstitialAd interstitial;
	AdView adMob;
	IECDirectTapCrossSellBanner iecDirectTapCrossSellBanner;
	AdCrossSell ad;

	// Falls back to the full screen exchanger when it cannot be shown
	ExchangerListener exChangerListener = new ExchangerListener() {
		@Override
		public void onStartWaiting(Activity activity) {
		}

		@Override
		public boolean onShowNotPossible(Activity activity, int reason) {
			// Passes this same listener again, so if the full screen also cannot be shown, this
			// callback runs once more.
			Exchanger.showFullScreen(StickerActivity.this, exChangerListener, false);
			return false;
		}

		@Override
		public void onShow(Activity activity) {
		}

		@Override
		public void onDismiss(Activity activity, int reason) {
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		stickerActivity = this;
		// Reads the stored count before incrementing. A fresh install reads 0, becomes 1 and is
		// saved back as 1.
		runActTimes = Func.getPrefer(stickerActivity).getInt(runActTimesStr, 0);
		try {
			runActTimes++;
		} catch (Exception e) { e.printStackTrace(); }
		// Must run before initADs, which reads rootbool to decide which banner to show.
		isRoot();
		SharedPreferences.Editor editor = Func.getPrefer(stickerActivity).edit();
		editor.putInt(runActTimesStr, runActTimes);
		editor.commit();
		hr = new Handler();
		// SIM country code
		TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		// Stores the SIM's ISO country code in phoneId.
		phoneId = tm.getSimCountryIso();	

		// The banner height is chosen by screen width. For example, a 720-pixel-wide screen falls
		// in the 600 to 1080 band, so 100 pixels are reserved and HEIGHT becomes the display
		// height minus 100.
		Display d = getWindowManager().getDefaultDisplay();
		WIDTH = d.getWidth();
		RHEIGHT = d.getHeight();
		int banner_height = 0;
		if(WIDTH < 320){ 
			banner_height = 37;	
		}else if(WIDTH >= 320 && WIDTH < 480){
			banner_height = 50;
		}else if(WIDTH >= 480 && WIDTH < 540){
			banner_height = 75;
		}else if(WIDTH >= 540 && WIDTH < 600){
			banner_height = 75;
		}else if(WIDTH >= 600 && WIDTH < 1080){
			banner_height = 100;
		}else{
			banner_height = 150;
		}
		HEIGHT = d.getHeight()-banner_height;
		RelativeLayout relativeLayout = new RelativeLayout(this);	
		stickerCanvas = new StickerCanvas(stickerActivity);
		relativeLayout.addView(stickerCanvas);

		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		// The banner layout is pinned to the bottom of the parent by the ALIGN_PARENT_BOTTOM rule,
		// so it overlays the lower edge of the canvas.
		AdBannerView = (RelativeLayout) View.inflate(stickerActivity, R.layout.adview_banner_layout, null);

		relativeLayout.addView(AdBannerView,params);	
		setContentView(relativeLayout);

		initADs();

        AdCrossSell.initIECAdPlatform(this);
        AdCrossSell.initPhoneDatas(this);
		new AdCrossSell(this).showNotification();
		// The preference flag is set whether or not addShortcut managed to broadcast, so the
		// shortcut is attempted at most once per install, and only when no launcher already
		// reports one.
		if (!hasShortcut()) {
			SharedPreferences sPref = Func.getPrefer(this);
			if (!sPref.getBoolean("shortcut_created", false)) {
				addShortcut();
				SharedPreferences.Editor edit = sPref.edit();
				edit.putBoolean("shortcut_created", true);
				edit.commit();
			}
		}
		// On exactly the third launch the cover shows its instruction overlay, unless the share
		// frame has already been dismissed.
		if (runActTimes  == 3 && !stickerCanvas.stickerEditor.dokuyiFrameList.isGoneShareFrame) {
			stickerCanvas.stickerCover.isInstruction = true;
		}
		// A background thread waits 3 seconds and, from the second launch on, asks AdCrossSell for
		// a full-screen ad. The first launch skips it.
		new Thread() {
			@Override
			public void run() {
				try {
					Thread.sleep(3000);
				} catch (InterruptedException e) { 	e.printStackTrace(); }
				if (runActTimes > 1) {
					new AdCrossSell(StickerActivity.this).showFullScreen(false);
				}
			}
		}.start();
	}

	/**
	 * Creates both banners hidden and makes at most one visible. Without a network both stay GONE
	 * and only the static banner image remains.
	 */
	private void initADs() {
		ImageView iec_banner_littletown = (ImageView) AdBannerView.findViewById(R.id.adview_iec_banner);
		iec_banner_littletown.setImageResource(R.drawable.iec_banner);
		iec_banner_littletown.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent installIntent = new Intent(Intent.ACTION_VIEW);
				installIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id=iec.funtextportrait.photocollage"));
				startActivity(installIntent);
			}
		});
		RelativeLayout ad_parent = (RelativeLayout) AdBannerView.findViewById(R.id.adview_ad_parent);
		adMob = new AdView(this);
		adMob.setAdSize(AdSize.SMART_BANNER);
		adMob.setAdUnitId(getString(R.string.admob_id_banner));
		adMob.loadAd(new AdRequest.Builder().build());
		adMob.setVisibility(View.GONE);
		adMob.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
				adMob.setBackgroundColor(Color.BLACK);
			}
		});
		iecDirectTapCrossSellBanner = new IECDirectTapCrossSellBanner(stickerActivity);
		iecDirectTapCrossSellBanner.setVisibility(View.GONE);
		ad_parent.addView(adMob);
		ad_parent.addView(iecDirectTapCrossSellBanner);
		// runtime is zero-based, so the first launch counts as 0.
		int runtime = runActTimes-1;
		Func.DeBugSword("runtime-------------->"+runtime);
		if (Utils.isNetworkAvailable(this)) {
			// On unrooted devices the banner alternates in blocks of five launches through
			// (runtime/5) % 2. Runtimes 0 to 4 give 0 and show AdMob, 5 to 9 give 1 and show the
			// cross-sell banner, and 10 to 14 show AdMob again. Rooted devices always get AdMob.
			if (!rootbool) {
				// Alternate between AdMob and the cross-sell banner every 5 launches
				if(runtime/5 % 2 == 0){
					adMob.setVisibility(View.VISIBLE);
					iecDirectTapCrossSellBanner.setVisibility(View.GONE);
				}else{
					adMob.setVisibility(View.GONE);
					iecDirectTapCrossSellBanner.setVisibility(View.VISIBLE);
				}
			}else{
					adMob.setVisibility(View.VISIBLE);
					iecDirectTapCrossSellBanner.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Finishes the activity and then ends the whole process, not just this screen.
	 */
	public void exitApp() {
		finish();
		System.exit(0);
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent msg) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Func.DeBugSword("touch back~~");
			// The back key is acted on only while the canvas is in its MainEditor status. In that
			// status an open share view is closed first. Otherwise the cover's status decides: on
			// the main cover the instruction overlay is dismissed and saved, or the activity
			// finishes when no overlay is shown, while the Exit, About and popup screens return to
			// the main cover.
			if (stickerCanvas.status == stickerCanvas.MainEditor) {
				if (stickerCanvas.stickerEditor.isBuyIab) {
					stickerCanvas.stickerEditor.isBuyIab = false;
				}
				if (stickerCanvas.stickerEditor.dokuyiFrameList.isShare) {
					stickerCanvas.stickerEditor.dokuyiFrameList.ani_status = stickerCanvas.stickerEditor.dokuyiFrameList.go_back_to_list;
					stickerCanvas.stickerEditor.dokuyiFrameList.isAskUnlock = false;
					stickerCanvas.stickerEditor.dokuyiFrameList.isShare = false;
				} else {
					if (stickerCanvas.stickerCover.status == stickerCanvas.stickerCover.MainCover) {
						if (!stickerCanvas.stickerCover.isInstruction) {
							finish();
						} else {
							stickerCanvas.stickerCover.isInstruction = false;
							SharedPreferences.Editor editor = Func.getPrefer(stickerActivity).edit();
							editor.putBoolean("isInstruction", stickerCanvas.stickerCover.isInstruction);
							editor.commit();
						}
					} else if (stickerCanvas.stickerCover.status == stickerCanvas.stickerCover.Exit) {
						stickerCanvas.stickerCover.ani_status = stickerCanvas.stickerCover.Go_to_MainCover;
					} else if (stickerCanvas.stickerCover.status == stickerCanvas.stickerCover.About) {
						stickerCanvas.stickerCover.status = stickerCanvas.stickerCover.MainCover;
					}else if (stickerCanvas.stickerCover.status == stickerCanvas.stickerCover.ShowPopup && stickerCanvas.stickerCover.isShowPopup) {
						stickerCanvas.stickerCover.ani_status = stickerCanvas.stickerCover.Go_to_MainCover;
					}
				}
			}
		}
		// Returns false in every branch.
		return false;
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only successful results are forwarded. Cancelled or failed results are dropped.
		if (resultCode == Activity.RESULT_OK) {
			PhotoPreference.onActivityResult(stickerActivity, requestCode, resultCode, data);
		}
	}
	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The points update is skipped when the resume follows a share.
		if (tmiab != null && !isSharePic) {
			// Update the account balance
			tmiab.updatePointsIfNeed();
			Func.DeBugSword("It is running update");
		}
		// After a share, the temporary image written for it is deleted. The flag is then cleared
		// on every resume.
		if (isSharePic) {
			PhotoPreference.deletePic(PhotoPreference.sdImgPath + "temp.jpg");
		}
		isSharePic = false;
	}

	@Override
	protected void onDestroy() {
		Func.DeBugSword("It is Running destroy");
		// Releases the AdMob view before the activity is torn down.
		if (adMob != null) {
			adMob.destroy();
		}
		super.onDestroy();
	}

	/**
	 * Broadcasts the launcher's install-shortcut intent with the app name and icon. It returns
	 * true only when a launch intent was found and the broadcast was sent.
	 */
	public boolean addShortcut() {
		//Adding shortcut for MainActivity on Home screen
		boolean flag = false;
		Intent shortcutintent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
		// The duplicate extra set to false asks launchers that honour it not to add a second icon.
		shortcutintent.putExtra("duplicate", false);
		shortcutintent.putExtra(Intent.EXTRA_SHORTCUT_NAME, getString(iec.libs.utils.R.string.app_name));
		Intent.ShortcutIconResource iconResource = Intent.ShortcutIconResource.fromContext(
				getApplicationContext(), R.drawable.icon); //icon from drawable
		shortcutintent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconResource);

		Intent intent = getMainActivityIntent();
		if(intent != null) {
			shortcutintent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);
			sendBroadcast(shortcutintent);
			flag = true;
		}
		return flag;
	}
	/**
	 * Queries the launcher activities registered by this package and builds an explicit
	 * MAIN/LAUNCHER intent for the first one returned.
	 */
	private Intent getMainActivityIntent(){
		Intent result = null;

		Intent intent = new Intent(Intent.ACTION_MAIN, null);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		intent.setPackage(getPackageName());
		PackageManager pm = getPackageManager();
		final List<ResolveInfo> apps = pm.queryIntentActivities(intent, 0);
		ResolveInfo ri = apps.iterator().next();
		if (ri != null) {
			String subPackageName = ri.activityInfo.packageName;
			String className = ri.activityInfo.name;
			intent = new Intent(Intent.ACTION_MAIN);
			intent.addCategory(Intent.CATEGORY_LAUNCHER);
			ComponentName cn = new ComponentName(subPackageName, className);
			intent.setComponent(cn);
			result = intent;
		}
		return result;
	}

	/**
	 * These are the launcher packages whose favorites providers hasShortcut queries for an
	 * existing icon.
	 */
	private String[] launcherNames = { "com.android.launcher",
			"com.android.launcher2",
			"com.htc.launcher", // HTC launcher
			"com.motorola.launcher", // Motorola launcher
			"com.motorola.dlauncher",
			"com.fede.launcher",
			"com.lge.launcher",
			"org.adw.launcher", // ADW Launcher
			"com.motorola.launcher",
			"com.motorola.dlauncher",
			"com.lge.launcher",
			"com.gau.go.launcherex"    // GO Launcher
	};
	/**
	 * Looks in each listed launcher's favorites table for a row whose title equals the trimmed app
	 * name. Any match sets the result, but the loop still visits every launcher.
	 */
	private boolean hasShortcut() {
		boolean isInstallShortcut = false;

		for(int i = 0; i< launcherNames.length; i = i + 1 ){
			final String AUTHORITY = launcherNames[i];
			final String URL = "content://"+ AUTHORITY +".settings/favorites?notify=true";
			final Uri CONTENT_URI = Uri.parse(URL);
			final ContentResolver cr = getContentResolver();

			Cursor c = null;

			try {
				c = cr.query(CONTENT_URI,
						new String[] { "title", "iconResource" },
						"title=?",
						new String[] { getString(iec.libs.utils.R.string.app_name).trim() }, null);

				// An empty cursor, or a null one when the provider is absent, leaves the result
				// unchanged.
				if ( c!= null && c.getCount() > 0) {
					isInstallShortcut = true;
					System.out.println( launcherNames[i] + " has short cut");
				}
			} catch (Exception e) {
				// Failing queries skip that launcher, and the finally block still closes any
				// cursor that was opened.
				continue;
			} finally {
				if (c != null) c.close();
			}
		}

		return isInstallShortcut;
	}

	public  void  chargeMoney(){
	}

	// Unlocks every frame
	public void charge(){
		// Unlocks every frame index covered by the isUnLock array, saving each through saveLock.
		for (int i = 0; i < stickerActivity.stickerCanvas.stickerEditor.dokuyiFrameList.isUnLock.length; i++) {
			stickerActivity.stickerCanvas.stickerEditor.dokuyiFrameList.saveLock(i, true);
		}
	}

	public  void  chargeMoney2( int purchase_item, int item_sub ){
		// The purchase helper is created on first use and then reused, so the result callback is
		// bound to the first call.
		if (tmiab == null) {
			tmiab = new TapjoyMetapsIAB(StickerActivity.stickerActivity, hr,
					new IEC_Inapp_Result() {
				@Override
				public void onPurchaseSuccess(int purchase_item, int purchase_item_sub) {
					Toast.makeText(StickerActivity.stickerActivity, R.string.purchase_success, Toast.LENGTH_LONG).show();
					charge2(purchase_item , purchase_item_sub);
				}

				@Override
				public void onPurchaseFail(String reason) {
				}
			});
		}
		// Each call starts a purchase for the given item and sub-item. On success a toast is shown
		// and charge2 applies the item.
		tmiab.askConnect(purchase_item, item_sub);
	}
	
	
	/**
	 * Only purchase type 1 has an effect: it clears the unlock prompt and saves the frame numbered
	 * curBuySubId as unlocked. Any other type is ignored.
	 */
	public void charge2(int curBuyType,int curBuySubId){
		switch (curBuyType) {
		case 1:
			StickerActivity.stickerActivity.stickerCanvas.stickerEditor.dokuyiFrameList.isAskUnlock = false;
			StickerActivity.stickerActivity.stickerCanvas.stickerEditor.dokuyiFrameList.saveLock(curBuySubId,true);
			break;
		default:
			break;
		}
	}
	
	// Exchanger
	public void showExchanger() {
		// Shows the Exchanger full screen without a listener, so there is no fallback here.
		Exchanger.showFullScreen(this, null, false);
	}

	public void showFinishExchanger() {
		// Shows the Exchanger finish screen. The listener only logs when it is shown.
		Exchanger.showFinishScreen(this, new ExchangerListener() {
			@Override
			public void onStartWaiting(Activity activity) {
			}

			@Override
			public boolean onShowNotPossible(Activity activity, int reason) {
				return false;
			}

			@Override
			public void onShow(Activity activity) {
				Func.DeBugSword("onShow");
			}

			@Override
			public void onDismiss(Activity activity, int reason) {
			}
		}, true);
	}

	/**
	 * The following methods are used for Google Analytics.
	 */
	public enum TrackerName {
		APP_TRACKER,
		// Tracker used only in this app.
		GLOBAL_TRACKER,              // Tracker used by all the apps from a company. eg: roll-up tracking.
		ECOMMERCE_TRACKER,           // Tracker used by all ecommerce transactions from a company.
	}

	GoogleAnalytics mGaInstance;
	public Tracker mGaTracker;

	/**
	 * Caches one tracker per TrackerName so that getTracker builds each one at most once.
	 */
	HashMap<TrackerName, Tracker> mTrackers = new HashMap<TrackerName, Tracker>();
	@Override
	protected void onStart() {
		//Method Override to Start Google Analytics Code
		super.onStart();		
		EasyTracker.getInstance().activityStart(this);
		// The first onStart builds the app tracker through getTracker, and later calls reuse the
		// cached instance.
		getTracker(TrackerName.APP_TRACKER).enableAdvertisingIdCollection(true);
	}

	@Override
	protected void onStop() {
		//this method override is called while Fragment/Activity is stopped so that Tracking data is stopped
		EasyTracker.getInstance().activityStop(this);
		super.onStop();
	}
	/**
	 * Synchronized so that concurrent callers cannot build two trackers for the same key. Each new
	 * tracker has verbose logging and advertising-ID collection turned on before it is cached.
	 */
	synchronized Tracker getTracker(TrackerName trackerId) {
		//For appending the unique key of each tracker to be generated & used according to system usage
		if (!mTrackers.containsKey(trackerId)) {
			GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);   //getting the instance of Google Analytics
			analytics.getLogger().setLogLevel(Logger.LogLevel.VERBOSE);      //Tracking information is logged with verbose priority for debugging in console
			Tracker t;
			if (trackerId == TrackerName.APP_TRACKER) {
				t = analytics.newTracker(getString(R.string.ga_trackingId));  // Initialization of the new tracker with the unique ID of our app
			} else if (trackerId == TrackerName.GLOBAL_TRACKER) {
				t =  analytics.newTracker(R.xml.global_tracker);    // Global tracking values are defined in global_tracker.xml.
			} else {
				t =  analytics.newTracker(R.xml.ecommerce_tracker); // Ecommerce values are defined in ecommerce_tracker.xml.
			}
			t.enableAdvertisingIdCollection(true);
			mTrackers.put(trackerId, t);
		}
		return mTrackers.get(trackerId);
	}

	/**
	 * Reports root when an su binary exists in either system path. The result is stored in
	 * rootbool for initADs.
	 */
	public boolean isRoot() {  // Root detection
		try {
			File f = new File("/system/bin/su");
			File f2 = new File("/system/xbin/su");
			if((f.exists()) || (f2.exists())){
				rootbool = true;
			}else{
				rootbool = false;
			}
		} catch (Exception e) {
			// An exception during the check is treated as rooted.
			rootbool = true;
		}
		return rootbool;
	}

}
