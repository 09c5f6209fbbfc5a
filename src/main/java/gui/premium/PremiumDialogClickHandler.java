/*
 * Passes a premium dialog button press and its product sku to the purchase helper; any button
 * value other than 1 or 2 does nothing.
 */
package gui.premium;

import org.onepf.oms.OpenIabHelper;

public class PremiumDialogClickHandler implements OnClickListener {

	private PurchaseHelper mPurchaseHelper;
	private OpenIabHelper mHelper;

	public PremiumDialogClickHandler(PurchaseHelper purchaseHelper, OpenIabHelper helper) {
		this.mPurchaseHelper = purchaseHelper;
		this.mHelper = helper;
	}

	@Override
	public void onClick(int button, String sku) {

		// 2 starts the purchase flow, 1 offers the ad alternative
		if (button == 2)
			mPurchaseHelper.startPurchase(sku, 4850, mHelper);
		else if (button == 1)
			mPurchaseHelper.showAdDialog(sku);
	}
}
