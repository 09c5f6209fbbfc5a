/*
 * Takes the result of a SKU details query and, when the query is OK and returns at least one
 * entry, logs the first entry's price and stores it through PreferenceHelper. A failed, null or
 * empty response leaves the stored price untouched.
 */
package core.async;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;

import core.misc.Profiler;

import gui.misc.helpers.PreferenceHelper;

import java.util.List;

public class SKUDetailsResponseLoadedListener implements SkuDetailsResponseListener {

    public SKUDetailsResponseLoadedListener() {
    }

    @Override
    public void onSkuDetailsResponse(@NonNull BillingResult billingResult, @Nullable List<SkuDetails> skuDetailsList) {
        if (billingResult.getResponseCode() == BillingResponseCode.OK && skuDetailsList != null && skuDetailsList.size() > 0) {
            // Any entries after the first are ignored.
            SkuDetails details = skuDetailsList.get(0);
            Profiler.log("Premium price is: " + details.getPrice());
            PreferenceHelper.setPremiumPrice(details.getPrice());
        }
    }
}
