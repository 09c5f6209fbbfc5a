// Stand-in for com.crashlytics.android.answers.PurchaseEvent (not served): keeps the attributes
// it is given.
package com.crashlytics.android.answers;

import java.math.BigDecimal;
import java.util.Currency;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stores attributes in an insertion-ordered map nothing here reads; a repeated key keeps only the
 * latest value.
 */
public class PurchaseEvent {

    private final Map<String, Object> mAttributes = new LinkedHashMap<>();

    public PurchaseEvent() {
    }

    public void putItemPrice(BigDecimal itemPrice) {
        mAttributes.put("itemPrice", itemPrice);
    }

    public void putCurrency(Currency currency) {
        mAttributes.put("currency", currency);
    }

    public void putItemName(String itemName) {
        mAttributes.put("itemName", itemName);
    }

    public void putItemId(String itemId) {
        mAttributes.put("itemId", itemId);
    }

    public void putSuccess(boolean success) {
        mAttributes.put("success", success);
    }

    public void putCustomAttribute(String key, String value) {
        mAttributes.put(key, value);
    }

    public void putCustomAttribute(String key, Number value) {
        mAttributes.put(key, value);
    }
}
