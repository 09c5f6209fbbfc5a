/*
 * Turns purchase updates from the billing library into the app's premium flag. On an OK result
 * whose first purchase is PURCHASED, it sets premium in the IAPStore singleton, then acknowledges
 * that purchase through the app-wide billing client if needed. Each result's debug message is
 * logged through Profiler; non-OK results are only logged.
 */
package core.async;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;

import core.application.HabbitsApp;
import core.misc.Profiler;

import gui.adapters.IAPStore;

import java.util.List;

public class PurchasesUpdatedHandler implements PurchasesUpdatedListener {

    public PurchasesUpdatedHandler() {
    }

    @Override
    public void onPurchasesUpdated(@NonNull BillingResult billingResult, @Nullable List<Purchase> purchases) {
        Profiler.log(billingResult.getDebugMessage());
        if (billingResult.getResponseCode() == BillingResponseCode.OK) {
            // Only the first purchase is checked, so a null or empty list, or a first purchase
            // that is not PURCHASED, leaves premium unchanged and sends nothing.
            if (purchases != null && purchases.size() > 0
                    && purchases.get(0).getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                Purchase purchase = purchases.get(0);
                // Premium is set before the acknowledgement is sent and does not depend on its
                // outcome.
                IAPStore.getInstance().setPremium(true);
                // An already acknowledged purchase skips the call, and only its token is passed.
                if (!purchase.isAcknowledged()) {
                    AcknowledgePurchaseParams acknowledgePurchaseParams =
                            AcknowledgePurchaseParams.newBuilder()
                                    .setPurchaseToken(purchase.getPurchaseToken())
                                    .build();
                    HabbitsApp.getInstance().getBillingClient().acknowledgePurchase(acknowledgePurchaseParams, new AcknowledgePurchaseResponseListener() {
                        @Override
                        public void onAcknowledgePurchaseResponse(@NonNull BillingResult billingResult) {
                            // This billingResult shadows the outer parameter; its debug message is
                            // logged and nothing is retried.
                            Profiler.log(billingResult.getDebugMessage());
                        }
                    });
                }
            }
        } else {
            Profiler.log(billingResult.getDebugMessage());
        }
    }
}
