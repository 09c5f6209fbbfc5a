// Stand-in for OpenIAB (org.onepf.oms 0.9.8.x, not served): a plain billing stand-in that
// connects to no store, so no purchase is made and nothing is sent.
package org.onepf.oms.appstore.googleUtils;

public class SkuDetails {

    private String mTitle;
    private String mDescription;
    private String mPrice;

    public String getTitle() {
        return mTitle;
    }

    public String getDescription() {
        return mDescription;
    }

    public String getPrice() {
        return mPrice;
    }
}
