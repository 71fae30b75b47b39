/*
 * Shows a loading screen that runs a two-phase ad flow around entering StickerActivity. In the
 * start phase an Appnext bubble is shown, and closing it or a five-second timeout leads to
 * StickerActivity. In the end phase an AdMob interstitial loads while the user is away and is
 * shown once this activity is visible again; closing it finishes the activity. The static adStatus
 * holds the phase and changes in the ad callbacks, timeouts, onResume and onKeyDown. It is saved
 * in onStop and reset in onDestroy, and a stored "full" flag skips both phases.
 */
package iec.myphotosticker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.appnext.appnextsdk.Appnext;
import com.appnext.appnextsdk.NoAdsInterface;
import com.appnext.appnextsdk.OnAdLoadInterface;
import com.appnext.appnextsdk.PopupClosedInterface;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import iec.chatstickers.free.R;

public class LauncherActivity extends Activity {
	/**
	 * The states follow the flow in order: start-phase loading and showing, end-phase loading,
	 * loaded-while-hidden, and end-phase showing. FAIL is only set by failAD, which also finishes
	 * the activity.
	 */
	static final int AD_STATUS_INIT = 0;
	static final int AD_STATUS_LOADING_START = 1;
	static final int AD_STATUS_SHOWING_START = 2;
	static final int AD_STATUS_LOADING_END = 3;
	static final int AD_STATUS_READY_END = 4;
	static final int AD_STATUS_SHOWING_END = 5;
	static final int AD_STATUS_FAIL = 6;
	private static int adStatus = AD_STATUS_INIT;
	Appnext appnext;
	String[] AdmobCountries = { "CN", "HK", "JP", "KR", "MO", "US", "UK", "RU",
			"TH", "ES", "MX", "CA", "TW" };

	public static final String sPrefName = "wordart_ad";
	InterstitialAd interstitial;

	AdListener adListener = new AdListener() {
		@Override
		public void onAdLoaded() {
			// A load during the start phase only marks it as showing. In the end phase, the ad is
			// shown at once if the activity is visible, or kept as READY_END for onResume.
			if (adStatus == AD_STATUS_LOADING_START) {
				adStatus = AD_STATUS_SHOWING_START;
			} else {
				if (!isHide) {
					adStatus = AD_STATUS_SHOWING_END;
					interstitial.show();
				} else {
					adStatus = AD_STATUS_READY_END;
				}
			}
		}

		@Override
		public void onAdFailedToLoad(int errorCode) {
			// A start-phase failure still lets the user into StickerActivity, while any later
			// failure just ends this activity.
			if (adStatus == AD_STATUS_LOADING_START) {
				cancelAndGoMainActivity();
			} else {
				failAD();
			}
		}

		@Override
		public void onAdClosed() {
			// Closing the start-phase ad opens StickerActivity and begins loading the end-phase
			// ad; closing any other ad finishes the activity.
			if (adStatus == AD_STATUS_SHOWING_START) {
				loadEndAD();
				// turn to new page
				startActivity(new Intent(LauncherActivity.this,
						StickerActivity.class));
			} else {
				failAD();
			}
		}
	};
	/**
	 * Set in onPause and cleared in onResume when online. While it is true, jumpToNextActivity
	 * starts nothing, and a loaded end ad waits instead of showing.
	 */
	boolean isHide = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SharedPreferences sharedPref = getSharedPreferences("laucheract", MODE_PRIVATE);
		adStatus = sharedPref.getInt("mstatus", AD_STATUS_INIT);
		// Any saved state other than FAIL or INIT resumes at end-phase loading, so a relaunch
		// skips the start ad.
		if (adStatus != AD_STATUS_FAIL && adStatus != AD_STATUS_INIT) {// 上次不是失败，也不是初始状态
			adStatus = AD_STATUS_LOADING_END;
		} else {
			adStatus = AD_STATUS_INIT;
		}
		boolean fullversion = getSharedPreferences("fullversion", MODE_PRIVATE)
				.getBoolean("full", false);
		if (!fullversion) {
			tryToShowAdMobFullAd();
		} else {
			cancelAndGoMainActivity();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	public void tryToShowAdMobFullAd() {
		// create the interstitial
		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId(getString(R.string.admob_id_intertital));
		interstitial.setAdListener(adListener);
		appnext = new Appnext(this);
		appnext.setAppID("YOUR_APPNEXT_APP_ID");
		// When offline, or in a state outside the three loading ones, no start ad is tried. In the
		// start phase the activity just finishes. Otherwise StickerActivity opens at once, and a
		// thread polls every 300 ms: it starts end-phase loading when the network returns, or
		// stops once the activity is finishing.
		if (!isNetworkAvailable(this)
				|| !(adStatus == AD_STATUS_LOADING_END
						|| adStatus == AD_STATUS_LOADING_START || adStatus == AD_STATUS_INIT)) {
			if (adStatus == AD_STATUS_LOADING_START) {
				finish();
				return;
			}
			new Thread(new Runnable() {
				@Override
				public void run() {
					jumpToNextActivity();
					while (!isFinishing()) {
						if (!isNetworkAvailable(LauncherActivity.this)) {// 网络断开了
							try {
								Thread.sleep(300);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						} else {
							loadEndAD();
							break;
						}
					}
				}
			}).start();
			return;
		}
		if (adStatus == AD_STATUS_LOADING_END) {
			loadEndAD();
			// If the end ad is still loading after 5000 ms, the activity gives up and finishes.
			new Handler(getMainLooper()).postDelayed(new Runnable() {

				@Override
				public void run() {
					if (adStatus == AD_STATUS_LOADING_END) {
						failAD();
					}
				}
			}, 5000);
		} else {
			loadStartAD();
			// If the start ad is still loading after 5000 ms, it switches to end-phase loading and
			// opens StickerActivity.
			new Handler(getMainLooper()).postDelayed(new Runnable() {

				@Override
				public void run() {
					if (adStatus == AD_STATUS_LOADING_START) {
						loadEndAD();
						jumpToNextActivity();
					}
				}
			}, 5000);
		}
		
		LinearLayout loadLayout = new LinearLayout(this);
		loadLayout.setGravity(Gravity.CENTER);
		loadLayout.setBackgroundColor(Color.BLACK);
		loadLayout.addView(new ProgressBar(this), LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		setContentView(loadLayout);		
	}

	void jumpToNextActivity() {
		if (!isHide) {
			startActivity(new Intent(this, StickerActivity.class));
		}
	}

	/**
	 * Mirrors adListener for the Appnext bubble. A load in the start phase marks it as showing and
	 * calls showBubble. Closing it in the start phase opens StickerActivity and starts end-phase
	 * loading, and "no ads" in the start phase goes straight to StickerActivity.
	 */
	void loadStartAD() {
		adStatus = AD_STATUS_LOADING_START;
		appnext.setAdLoadInterface(new OnAdLoadInterface() {
			@Override
			public void adLoaded() {
				if (adStatus == AD_STATUS_LOADING_START) {
					adStatus = AD_STATUS_SHOWING_START;
					appnext.showBubble();
				} else {
					if (!isHide) {
						adStatus = AD_STATUS_SHOWING_END;
						interstitial.show();
					} else {
						adStatus = AD_STATUS_READY_END;
					}
				}
			}
		});
		appnext.setPopupClosedCallback(new PopupClosedInterface() {

			@Override
			public void popupClosed() {
				if (adStatus == AD_STATUS_SHOWING_START) {
					loadEndAD();
					// turn to new page
					startActivity(new Intent(LauncherActivity.this,
							StickerActivity.class));
				} else {
					failAD();
				}

			}
		});
		appnext.setNoAdsInterface(new NoAdsInterface() {

			@Override
			public void noAds() {
				if (adStatus == AD_STATUS_LOADING_START) {
					cancelAndGoMainActivity();
				} else {
					failAD();
				}
			}
		});
		appnext.showBubble();
	}

	void loadEndAD() {
		adStatus = AD_STATUS_LOADING_END;
		loadAD();
	}

	void loadAD() {
		// Posted to the main looper because loadEndAD can run on the polling thread. If either ad
		// object is still missing, it rebuilds them through tryToShowAdMobFullAd instead.
		new Handler(getMainLooper()).post(new Runnable() {

			@Override
			public void run() {
				if (interstitial != null && appnext != null) {
					interstitial.loadAd(new AdRequest.Builder().build());
				} else {
					tryToShowAdMobFullAd();
				}
			}
		});

	}

	/**
	 * Opens StickerActivity first, then either finishes at once for the full version or loads the
	 * end ad.
	 */
	void cancelAndGoMainActivity() {
		jumpToNextActivity();
		SharedPreferences sharedPref1 = getSharedPreferences("fullversion",
				MODE_PRIVATE);
		boolean fullVer = sharedPref1.getBoolean("full", false);
		if (fullVer) {
			failAD();
		} else {
			loadEndAD();
		}
	}

	void failAD() {
		adStatus = AD_STATUS_FAIL;
		finish();
	}

	@Override
	protected void onPause() {
		isHide = true;
		super.onPause();
	}

	@Override
	public void finish() {
		super.finish();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// On return while online, a full version finishes and an already loaded end ad is shown.
		// One still loading gets 5000 ms more before finishing, and READY_END without a loaded ad
		// finishes. When offline, the activity always finishes.
		if (isNetworkAvailable(this)) {
			if (adStatus == AD_STATUS_LOADING_END
					|| adStatus == AD_STATUS_READY_END) {
				boolean fullversion = getSharedPreferences("fullversion",
						MODE_PRIVATE).getBoolean("full", false);
				if (fullversion) {
					failAD();
				} else {
					if (interstitial.isLoaded()) {
						interstitial.show();
					} else {
						if (adStatus == AD_STATUS_LOADING_END) {
							new Handler(getMainLooper()).postDelayed(
									new Runnable() {

										@Override
										public void run() {
											if (adStatus == AD_STATUS_LOADING_END) {
												failAD();
											}
										}
									}, 5000);
						} else {
							failAD();
						}
					}
				}
			} else if (adStatus == AD_STATUS_FAIL
					|| adStatus == AD_STATUS_LOADING_END) {
				failAD();
			}
			// Cleared only on the online path, because offline the activity has already been told
			// to finish.
			isHide = false;
		} else {
			failAD();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back during start loading skips to StickerActivity and loads the end ad. While the start
		// ad shows, every key returns false without reaching the default handling, so back cannot
		// leave.
		if (adStatus == AD_STATUS_LOADING_START && KeyEvent.KEYCODE_BACK == keyCode) {
			loadEndAD();
			jumpToNextActivity();
			return true;
		} else if (adStatus == AD_STATUS_SHOWING_START) {
			return false;// 广告显示时屏蔽按键，不能退出
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * Returns true as soon as any network reports CONNECTED. A missing service or a null info list
	 * counts as offline.
	 */
	public static boolean isNetworkAvailable(Context context) {
		// 获取手机所有连接管理对象（包括对wi-fi,net等连接的管理）

		ConnectivityManager connectivity = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		if (connectivity != null) {

			// 获取网络连接管理的对象

			NetworkInfo[] info = connectivity.getAllNetworkInfo();

			if (info != null) {

				for (int i = 0; i < info.length; i++) {

					if (info[i].getState() == NetworkInfo.State.CONNECTED) {

						return true;
					}

				}

			}

		}

		return false;
	}

	@Override
	protected void onDestroy() {
		// This runs after onStop's save, so a launcher that reaches onDestroy leaves INIT for the
		// next launch. A later state survives only when onDestroy does not run.
		adStatus = AD_STATUS_INIT;
		SharedPreferences sharedPref = getSharedPreferences("laucheract", MODE_PRIVATE);
		sharedPref.edit().putInt("mstatus", adStatus).commit();
		super.onDestroy();
	}

	@Override
	protected void onStop() {
		// Saves the current phase, so a relaunch that follows this stop without onDestroy resumes
		// at end-phase loading (see onCreate).
		SharedPreferences sharedPref = getSharedPreferences("laucheract", MODE_PRIVATE);
		sharedPref.edit().putInt("mstatus", adStatus).commit();
		super.onStop();
	}
}
