/*
 * Fetches the listing details for the "premium" product in the background and stores its price
 * text through PreferenceHelper. It returns code 1 even when one-time purchases are unsupported or
 * no details come back. Only an exception gives code 2.
 */
package core.async;

import android.os.AsyncTask;

import com.anjlab.android.iab.v3.SkuDetails;

import core.application.HabbitsApp;
import core.misc.Profiler;

import gui.misc.helpers.PreferenceHelper;

public class LoadPurchaseListingDetailsTask extends AsyncTask<Void, String, Result> {

    @Override
    protected Result doInBackground(Void... params) {
        try {
            if (HabbitsApp.getInstance().getBillingProcessor().isOneTimePurchaseSupported()) {
                // Get the premium price
                SkuDetails details = HabbitsApp.getInstance().getBillingProcessor().getPurchaseListingDetails("premium");
                // If no details come back, the previously stored price stays as it is.
                if (details != null) {
                    Profiler.log("Premium price is: " + details.priceText);
                    PreferenceHelper.setPremiumPrice(details.priceText);
                }
            }
            return new Result(1, "Ok");
        } catch (Exception e) {
            Profiler.logException(e);
            return new Result(2, e.getMessage());
        }
    }

}
