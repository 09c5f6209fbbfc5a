/*
 * Supplies both the purchase helper and the OpenIab helper to callers that need them.
 */
package gui.interfaces;

import gui.premium.PurchaseHelper;

import org.onepf.oms.OpenIabHelper;

public interface OpenIabHelperProvider {

    public PurchaseHelper getPurchaseHelper();
    
    public OpenIabHelper getIaBHelper();
}
