/*
 * Implements FreeStore over SharedPreferences, saving each sku's premium expiry as a date string
 * with the sku as key. Reads parse that string back, falling back to DEFAULT_EXPIRY_STR when
 * nothing is stored. isPremium compares the result with today, and the other checks are built from
 * isPremium.
 */
package gui.premium;

import android.content.SharedPreferences;

import core.misc.dates.DateParser;
import core.misc.dates.LocalDateHelper;
import core.natives.LocalDate;

import gui.adapters.PurchaseData;

import java.util.List;

public class LocalFreeStore implements FreeStore {

    /**
     * Unset and cleared skus read back this fixed date, so they count as premium only on days up
     * to and including it.
     */
    public static final LocalDate DEFAULT_EXPIRY_DATE =
            LocalDateHelper.createDate(1, 10, 2000);
    public static final String DEFAULT_EXPIRY_STR = DateParser.toString(DEFAULT_EXPIRY_DATE);

    private SharedPreferences mPreferences;

    public LocalFreeStore(SharedPreferences preferences) {
        this.mPreferences = preferences;
    }

    @Override
    public boolean isPremium(String sku) {
        LocalDate expiryDate = getPremiumExpiryDate(sku);

        // An expiry date of 22 July 2014 is extended by two months
        LocalDate tobechecked = LocalDateHelper.createDate(22, 7, 2014);
        // A stored expiry equal to this fixed date is rewritten two months later. The check below
        // still uses the date read at the start of this call, so the new date counts from the next
        // read.
        if (expiryDate.equals(tobechecked)) {
            LocalDate newExpDate = expiryDate.addMonths(2);
            setPremium(sku, newExpDate);
        }


        // Premium lasts through the expiry day itself: an expiry equal to today returns true.
        if (expiryDate.isAfter(LocalDateHelper.createDate()) ||
                expiryDate.equals(LocalDateHelper.createDate())) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void clearPremium(String sku) {
        setPremium(sku, DEFAULT_EXPIRY_DATE);
    }

    @Override
    public void setPremium(String sku, LocalDate expiryDate) {

        String expiryDateStr = DateParser.toString(expiryDate);
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putString(sku, expiryDateStr);
        editor.commit();
    }

    @Override
    public LocalDate getPremiumExpiryDate(String sku) {
        String expiryDateStr = mPreferences.getString(sku, DEFAULT_EXPIRY_STR);
        LocalDate expiryDate = DateParser.toLocalDate(expiryDateStr);
        return expiryDate;
    }

    @Override
    public boolean isAtleastOnePremium(List<String> skus) {
        for (String sku : skus) {
            // Stops at the first premium sku; an empty list returns false.
            if (isPremium(sku)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean isPremium() {
        // Only the widgets and premium skus are consulted here.
        return isPremium(PurchaseData.SKU_WIDGETS) ||
                isPremium(PurchaseData.SKU_PREMIUM);
    }
}
