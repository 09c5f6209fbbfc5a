// Stand-in for Google Analytics' com.google.android.gms.analytics.ecommerce.ProductAction
// (play-services 8.4.0 is not in the build): keeps the fields it is given.
package com.google.android.gms.analytics.ecommerce;

/**
 * The action is fixed when built; setters chain, and toString joins five fields with commas,
 * giving purchase,null,null,0.0,0.0 if nothing else is set.
 */
public class ProductAction {

    public static final String ACTION_PURCHASE = "purchase";

    private final String mAction;
    private String mTransactionId;
    private String mTransactionAffiliation;
    private double mTransactionRevenue;
    private double mTransactionTax;

    public ProductAction(String action) {
        mAction = action;
    }

    public ProductAction setTransactionId(String transactionId) {
        mTransactionId = transactionId;
        return this;
    }

    public ProductAction setTransactionAffiliation(String affiliation) {
        mTransactionAffiliation = affiliation;
        return this;
    }

    public ProductAction setTransactionRevenue(double revenue) {
        mTransactionRevenue = revenue;
        return this;
    }

    public ProductAction setTransactionTax(double tax) {
        mTransactionTax = tax;
        return this;
    }

    @Override
    public String toString() {
        return mAction + "," + mTransactionId + "," + mTransactionAffiliation + "," + mTransactionRevenue + "," + mTransactionTax;
    }
}
