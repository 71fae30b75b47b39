/*
 * Reports a purchase's outcome: item and sub id, or a failure reason.
 */
package iec.livewallpaper.template.inapps;

public interface IEC_Inapp_Result {
	void onPurchaseSuccess(int purchase_item, int purchase_item_sub);

	void onPurchaseFail(String reason);
}
