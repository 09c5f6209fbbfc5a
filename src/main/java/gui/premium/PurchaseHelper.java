/*
 * Declares the purchase operations that the premium screens call. They cover starting a purchase
 * or a free flow, reading prices and currency from purchases, and getting and setting per-product
 * status. They also grant free premium until a given date.
 */
package gui.premium;

import android.app.Activity;

import core.natives.LocalDate;

import java.util.List;

import org.onepf.oms.OpenIabHelper;
import org.onepf.oms.appstore.googleUtils.Inventory;
import org.onepf.oms.appstore.googleUtils.Purchase;

public interface PurchaseHelper {
    /**
     * PremiumClickHandler calls this with a fixed int in the sku slot and passes the product code
     * as the string.
     */
    public void startPurchase(String productCode, int sku, OpenIabHelper iabHelper);

    public void startFreeFlow(int type, String productCode);

    public void showPurchaseScreen(OpenIabHelper mIabHelper, Activity activity);

    public void setInventory(Inventory inventory);

    public boolean getPurchaseStatus(String productCode);

    public void setPurchaseStatus(String productCode, boolean state);

    public String getPrice(String productCode);

    public double getPrice(Purchase purchase);

    public String getCurrencyCode(Purchase purchase);

    public String getPurchaseDesc(String productCode);

    public String getPurchaseName(String productCode);

    /**
     * Called by PremiumClickHandler for the free button.
     */
    public void showAdDialog(String productCode);

    public void giveFreePremium(String productCode, LocalDate expiryDate);

    public List<String> getSKUS();

    public boolean isAtleastOnePremium(List<String> skus);


}
