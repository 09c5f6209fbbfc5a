// Stand-in for OpenIAB (org.onepf.oms 0.9.8.x, not served): a plain billing stand-in that
// connects to no store, so no purchase is made and nothing is sent.
package org.onepf.oms.appstore.googleUtils;

public class IabHelper {

    /** Told when a purchase flow ends; the stand-in starts none. */
    public interface OnIabPurchaseFinishedListener {
    }
}
