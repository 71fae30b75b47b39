package iec.livewallpaper.template.inapps;

import iec.chatstickers.free.R;

/**
 * Prices of the coin purchases. The row is the buy type, the column the sub id: type 1 unlocks the
 * sticker group whose number is the sub id.
 */
public interface TapjoyMetapsParameters {
	int[][] coinCost = {
			{ 18 },
			{ 18, 18, 18, 18, 18, 18, 18, 18, 18, 18, 18 } };
	int[][] stringA_id = {
			{ R.string.full_ver },
			{ R.string.group_latest, R.string.group_cute, R.string.group_encourage,
					R.string.group_greeting, R.string.group_happy, R.string.group_like,
					R.string.group_love, R.string.group_naughty, R.string.group_sharp,
					R.string.group_talk, R.string.group_upset } };
	String[] metapsCountries = { "JP", "KR", "TW", "HK", "CN" };
}
