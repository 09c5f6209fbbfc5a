// Stand-in for OpenIAB (org.onepf.oms 0.9.8.x, not served): a plain billing stand-in that
// connects to no store, so no purchase is made and nothing is sent.
package org.onepf.oms.appstore.googleUtils;

public class Purchase {

    private String mOriginalJson;

    /** The store's JSON for the purchase. */
    public String getOriginalJson() {
        return mOriginalJson;
    }
}
