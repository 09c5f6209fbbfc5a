// Stand-in for OpenIAB (org.onepf.oms 0.9.8.x, not served): a plain billing stand-in that
// connects to no store, so no purchase is made and nothing is sent.
package org.onepf.oms.appstore.googleUtils;

import java.util.HashMap;
import java.util.Map;

/** The products known from a store query; no store is queried, so it stays empty. */
public class Inventory {

    private final Map<String, SkuDetails> mSkuMap = new HashMap<>();

    /** null for a product that is not known. */
    public SkuDetails getSkuDetails(String sku) {
        return mSkuMap.get(sku);
    }
}
