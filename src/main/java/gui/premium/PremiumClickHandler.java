/*
 * Routes premium button taps: buy starts a purchase through the given OpenIabHelper, and free
 * opens the ad dialog for the product.
 */
package gui.premium;

import org.onepf.oms.OpenIabHelper;

public class PremiumClickHandler implements OnClickListener {
    private PurchaseHelper mPurchaseHelper;
    private OpenIabHelper mHelper;

    public PremiumClickHandler(PurchaseHelper helper, OpenIabHelper iabHelper) {
        this.mPurchaseHelper = helper;
        this.mHelper = iabHelper;
    }

    @Override
    public void onClick(int button,String productCode) {
        // Button codes other than buy and free do nothing.
        if (button == BUTTON_BUY)
            mPurchaseHelper.startPurchase(productCode, 4850, mHelper);
        else if (button == BUTTON_FREE) {
            mPurchaseHelper.showAdDialog(productCode);

        }
    }

}
